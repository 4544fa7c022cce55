/*
 * Holds the metadata of one synced book entry, all as Strings: name, category, two lengths,
 * product ids, keywords, author, version, date, group id, a status and optionally a status-change
 * date. The two constructors differ only in whether that date is supplied. The status is the only
 * field with a setter; every other field is exposed through a getter alone.
 */
package com.selvara.sdk.android.launcher.model;

/**
 * This is model class for synced book entries
 * 
 */

public class BookSynkList {
	/**
	 * Fields have package access, so other classes in this package can read or change them
	 * directly without going through the getters.
	 */
	String _book_category, _book_length;
	String _book_name, _group_id, _product_id;
	String _products_author, _sch_keywords, _subs_product_id;
	String _book_version, _date, _copied_content_length;
	String epub_status_change_date, tpl_statusl;

	/**
	 * This form leaves epub_status_change_date null, so getEpub_status_change_date returns null
	 * for entries built with it. The third argument is the copied content length and the fourth is
	 * the book length.
	 */
	public BookSynkList(String bookName, String bookCategory,
			String copied_content_length, String bookLength,
			String subsProductId, String productId, String schKeywords,
			String productsAuthor, String bookVersion, String date,
			String groupId, String statusl) {

		this._book_name = bookName;
		this._book_category = bookCategory;
		this._book_length = bookLength;
		this._subs_product_id = subsProductId;
		this._product_id = productId;
		this._sch_keywords = schKeywords;
		this._products_author = productsAuthor;
		this._book_version = bookVersion;
		this._date = date;
		this._group_id = groupId;
		this.tpl_statusl = statusl;
		this._copied_content_length = copied_content_length;
	}

	/**
	 * Same as the twelve-argument form, with the status-change date inserted just before the final
	 * status argument.
	 */
	public BookSynkList(String bookName, String bookCategory,
			String copied_content_length, String bookLength,
			String subsProductId, String productId, String schKeywords,
			String productsAuthor, String bookVersion, String date,
			String groupId, String epub_status_change_date, String statusl) {

		this._book_name = bookName;
		this._book_category = bookCategory;
		this._book_length = bookLength;
		this._subs_product_id = subsProductId;
		this._product_id = productId;
		this._sch_keywords = schKeywords;
		this._products_author = productsAuthor;
		this._book_version = bookVersion;
		this._date = date;
		this._group_id = groupId;
		this.epub_status_change_date = epub_status_change_date;
		this.tpl_statusl = statusl;
		this._copied_content_length = copied_content_length;
	}

	public String getEpub_status_change_date() {
		return epub_status_change_date;
	}

	public String getTpl_statusl() {
		return tpl_statusl;
	}

	public String get_book_category() {
		return _book_category;
	}

	public String get_book_length() {
		return _book_length;
	}

	public String get_book_name() {
		return _book_name;
	}

	public String get_book_version() {
		return _book_version;
	}

	public String get_copied_content_length() {
		return _copied_content_length;
	}

	public String get_date() {
		return _date;
	}

	public String get_group_id() {
		return _group_id;
	}

	public String get_product_id() {
		return _product_id;
	}

	public String get_products_author() {
		return _products_author;
	}

	public String get_sch_keywords() {
		return _sch_keywords;
	}

	public String get_subs_product_id() {
		return _subs_product_id;
	}

	/**
	 * This is the only setter. Every other field keeps its constructor value unless it is changed
	 * through package access.
	 */
	public void setTpl_statusl(String tplstatusl) {
		tpl_statusl = tplstatusl;
	}

}

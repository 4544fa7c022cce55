/*
 * Holds one book's record: identity and catalogue fields, reading position, display settings, and
 * sync and status values. Each constructor fills a different subset of these fields for a
 * particular use. Any field a constructor skips keeps its Java default of null or 0 unless an
 * initialiser sets something else, so a getter's result depends on which constructor built the
 * object. The fields have package access, so other classes in this package can read and write them
 * without going through the accessors.
 */
package com.selvara.sdk.android.launcher.model;

public class Ebook{
	//private variables
	int _id;
	String _book_category = null;
	String _title = null;
	String _book_image_filename = null;
	String _author_name = null;
	int _lastPage = 0;
	String _lastChapter;
	String _theme;
	int _font;
	String _version = null;
	String _date;
	String _note_sync;
	/**
	 * Boxed, unlike the other counts, so it reads as null until a constructor that takes a copied
	 * length, or the setter, assigns it. Unboxing a null result into an int throws
	 * NullPointerException.
	 */
	Integer _copied_Content_Lengthh;
	String _product_id;
	String _subs_pro_id;
	String _group_id;
	int _book_length;
	String _book_search_keywords = null;
	int _status;
	String _last_access_chapter_name;
	String _last_access_date;

	public String getEbook_product_id() {
		return ebook_product_id;
	}

	public void setEbook_product_id(String ebook_product_id) {
		this.ebook_product_id = ebook_product_id;
	}

	String ebook_product_id;

	public String getTpl_status() {
		return tpl_status;
	}

	public void setTpl_status(String tpl_status) {
		this.tpl_status = tpl_status;
	}

	public String getEpub_status_change_date() {
		return epub_status_change_date;
	}

	public void setEpub_status_change_date(String epub_status_change_date) {
		this.epub_status_change_date = epub_status_change_date;
	}

	String tpl_status;
	String epub_status_change_date;
	// Empty constructor
	public Ebook() {

	}

	public Ebook(int id) {
		this._id = id;
	}

	/**
	 * Stores its first argument as the title. The seven-argument and both two-argument forms store
	 * their first argument as the image file name instead.
	 */
	public Ebook(String chapter, String last_chapter, int last_page) {
		this._title = chapter;
		this._lastChapter = last_chapter;
		this._lastPage = last_page;
	}

	/**
	 * Records the reading state: position, font, book length and the last access details. The
	 * title, category and identity fields stay null and the id stays 0.
	 */
	public Ebook(String chapter, String last_chapter, int last_page, int font, int booklength, String last_access_chapter_name, String last_access_date) {
		this._book_image_filename = chapter;
		this._lastChapter = last_chapter;
		this._lastPage = last_page;
		this._font = font;
		this._book_length = booklength;
		this._last_access_chapter_name = last_access_chapter_name;
		this._last_access_date = last_access_date;
	}

	/**
	 * Sets only the image file name and the theme. The status, font and last page stay 0.
	 */
	public Ebook(String chapter, String theme) {
		this._book_image_filename = chapter;
		this._theme = theme;
	}

	/**
	 * Sets only the image file name and the status; every other field keeps its default.
	 */
	public Ebook(String chapter, int status) {
		this._book_image_filename = chapter;
		this._status = status;
	}

	/**
	 * Builds the full catalogue record. The id stays 0, and the copied content length, note sync
	 * and both last access fields stay null.
	 */
	public Ebook(String title, String book_image_filename, String book_category, int book_length, String last_chapter, int last_page, String theme, int font,
			String version, int status, String subs_pro_id, String book_search_keywords, String product_id, String author_name, String date, String group_id) {
		this._title = title;
		this._book_image_filename = book_image_filename;
		this._book_category = book_category;
		this._book_length = book_length;
		this._lastChapter = last_chapter;
		this._lastPage = last_page;
		this._theme = theme;
		this._font = font;
		this._version = version;
		this._date = date;
		this._status = status;
		this._subs_pro_id = subs_pro_id;
		this._book_search_keywords = book_search_keywords;
		this._product_id = product_id;
		this._author_name = author_name;
		this._group_id = group_id;
	}

	/**
	 * Makes the same assignments as the sixteen-argument form, plus the copied length and the
	 * three trailing strings. The copied length is the fourth argument, placed between the
	 * category and the book length. Since the copied length and the book length are both ints,
	 * swapping them compiles but stores each in the other's field.
	 */
	public Ebook(String title, String book_image_filename, String book_category, int copied_content_length, int book_length, String last_chapter, int last_page, String theme, int font,
				 String version, int status, String subs_pro_id, String book_search_keywords, String product_id, String author_name, String date, String group_id,String epub_status_change_date,String ebook_product_id,String tpl_status) {
		this._title = title;
		this._book_image_filename = book_image_filename;
		this._book_category = book_category;
		this._book_length = book_length;
		this._lastChapter = last_chapter;
		this._lastPage = last_page;
		this._theme = theme;
		this._font = font;
		this._version = version;
		this._date = date;
		this._status = status;
		this._subs_pro_id = subs_pro_id;
		this._book_search_keywords = book_search_keywords;
		this._product_id = product_id;
		this._author_name = author_name;
		this._group_id = group_id;
		this.epub_status_change_date = epub_status_change_date;
		this.ebook_product_id = ebook_product_id;
		this.tpl_status = tpl_status;
		this._copied_Content_Lengthh = copied_content_length;
	}


	// constructor for copied_content_length and sync
	public Ebook(String book_image_filename, int copied_content_length, String note_sync, String date) {
		// Fills only the image file name, copied length, note sync value and date. The title, id,
		// position and status fields stay at their defaults.
		this._book_image_filename = book_image_filename;
		this._copied_Content_Lengthh = copied_content_length;
		this._note_sync = note_sync;
		this._date = date;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting font
	public int getfont() {
		return this._font;
	}

	// setting font
	public void setFont(int name) {
		this._font = name;
	}

	// getting title
	public String getTitle() {
		return this._title;
	}

	// setting title
	public void setTitle(String chapter) {
		this._title = chapter;
	}

	// getting last chapter
	public String getlastChapter() {
		return this._lastChapter;
	}

	// setting last chapter
	public void setlastChapter(String last_chapter) {
		this._lastChapter = last_chapter;
	}

	// getting last page
	public int getlastPage() {
		return this._lastPage;
	}

	// setting last page
	public void setlastPage(int last_page) {
		this._lastPage = last_page;
	}

	// setting theme
	public void setTheme(String theme) {
		this._theme = theme;
	}

	// getting theme
	public String getTheme() {
		return this._theme;
	}

	// set book category
	public void set_book_category(String book_category) {
		this._book_category = book_category;
	}

	// get book category
	public String get_book_category() {
		return this._book_category;
	}

	// set book length
	public void set_booklength(int book_length) {
		this._book_length = book_length;
	}

	// get book length
	public int get_booklength() {
		// Returns the same field as get_book_length, so the two getters always agree.
		return this._book_length;
	}

	// set version
	public void set_version(String sync_version) {
		this._version = sync_version;
	}

	// get version
	public String get_version() {
		return this._version;
	}

	// set date
	public void set_date(String date) {
		this._date = date;
	}

	// get date
	public String get_date() {
		return this._date;
	}

	// set subscription
	public void set_subs_pro_id(String subs_pro_id) {
		this._subs_pro_id = subs_pro_id;
	}

	// get subscription
	public String get_subs_pro_id() {
		return this._subs_pro_id;
	}

	// set search keywords
	public void set_book_search_keywords(String book_search_keywords) {
		this._book_search_keywords = book_search_keywords;
	}

	// get search keywords
	public String get_book_search_keywords() {
		return this._book_search_keywords;
	}

	// set product id
	public void set_product_id(String product_id) {
		this._product_id = product_id;
	}

	// get product id
	public String get_product_id() {
		return this._product_id;
	}

	// set author name
	public void set_author_name(String author_name) {
		this._author_name = author_name;
	}

	// get author name
	public String get_author_name() {
		return this._author_name;
	}

	// set group id
	public void set_group_id(String group_id) {
		this._group_id = group_id;
	}

	// get group id
	public String get_group_id() {
		return this._group_id;
	}

	// get book length
	public int get_book_length() {
		// Same field as get_booklength, and there is no separate setter beyond set_booklength.
		return this._book_length;
	}

	// getting status
	public int get_status() {
		return this._status;
	}

	// setting status
	public void set_status(int status) {
		this._status = status;
	}

	// getting book_image_file_name
	public String get_book_image_filename() {
		return this._book_image_filename;
	}

	// setting book_image_file_name
	public void set_book_image_filename(String book_image_filename) {
		this._book_image_filename = book_image_filename;
	}

	// getting last accessed chapter name
	public String get_last_access_chapter_name() {
		return this._last_access_chapter_name;
	}

	// setting last accessed chapter name
	public void set_last_access_chapter_name(String last_access_chapter_name) {
		this._last_access_chapter_name = last_access_chapter_name;
	}

	/**
	 * Returns null when no copied length has been assigned; see the field.
	 */
	public Integer get_copied_Content_Lengthh() {
		return _copied_Content_Lengthh;
	}

	public void set_copied_Content_Lengthh(Integer _copied_Content_Lengthh) {
		this._copied_Content_Lengthh = _copied_Content_Lengthh;
	}

	public String get_note_sync() {
		return _note_sync;
	}

	public void set_note_sync(String _note_sync) {
		this._note_sync = _note_sync;
	}

	public String get_last_access_date() {
		return _last_access_date;
	}

	public void set_last_access_date(String _last_access_date) {
		this._last_access_date = _last_access_date;
	}

}

/*
 * Mutable record describing one ebook edition of a product: identifiers, display and file names,
 * image name, publisher, status, creation and update dates, and an Integer copy content length.
 * Three constructors fill different subsets of fields. Every value is exposed through plain
 * getters and setters with no validation, so any field a constructor does not take stays null
 * until its setter is called.
 */
package com.selvara.sdk.android.launcher.model;

public class Old_Edition {
    /**
     * No constructor sets it; it is assigned only through set_ebook_edition_id, so it is null on
     * every freshly built instance.
     */
    private String _ebook_edition_id;
    private String _product_id;
    private String _product_edition;
    private String _edition_display_name;
    private String _product_attribute_filename;
    private String _products_ebookname;
    private String _products_imagename;
    private String _product_name;
    private String _publisher;
    private String _status;
    private String _product_id_edition;
    private String _creation_date;
    private String _updation_date;
    /**
     * Boxed Integer rather than int, so it can be null; only the four-argument constructor or its
     * setter assigns it, and unboxing a null value into an int throws NullPointerException.
     */
    private Integer _copy_content_lenght;

    /**
     * Leaves all fourteen fields null, for code that populates the edition one field at a time.
     */
    public Old_Edition() {
    }

    /**
     * Fills twelve fields, leaving _ebook_edition_id and _copy_content_lenght null. Its parameters
     * are positional Strings of one type, so swapping two arguments still compiles; callers must
     * keep this exact order.
     */
    public Old_Edition(String _product_id, String _product_edition, String _edition_display_name, String _product_attribute_filename, String _products_ebookname, String _products_imagename, String _product_name, String _publisher, String _status, String _product_id_edition, String _creation_date, String _updation_date) {
        this._product_id = _product_id;
        this._product_edition = _product_edition;
        this._edition_display_name = _edition_display_name;
        this._product_attribute_filename = _product_attribute_filename;
        this._products_ebookname = _products_ebookname;
        this._products_imagename = _products_imagename;
        this._product_name = _product_name;
        this._publisher = _publisher;
        this._status = _status;
        this._product_id_edition = _product_id_edition;
        this._creation_date = _creation_date;
        this._updation_date = _updation_date;
    }

    /**
     * Shorter form that sets four fields: the ebook name, the copy content length, status and
     * update date. Every other field, product id included, stays null. Status is the third
     * argument and update date the fourth, though they are assigned in the reverse order.
     */
    public Old_Edition(String _products_ebookname, Integer _copy_content_lenght, String _status, String _updation_date) {
        this._products_ebookname = _products_ebookname;
        this._copy_content_lenght = _copy_content_lenght;
        this._updation_date = _updation_date;
        this._status = _status;
    }


    /**
     * Returns the boxed value as it is, which may be null; callers storing it in an int must check
     * for null first.
     */
    public Integer get_copy_content_lenght() {
        return _copy_content_lenght;
    }

    public String get_creation_date() {
        return _creation_date;
    }

    public String get_ebook_edition_id() {
        return _ebook_edition_id;
    }

    public String get_edition_display_name() {
        return _edition_display_name;
    }

    public String get_product_attribute_filename() {
        return _product_attribute_filename;
    }

    public String get_product_edition() {
        return _product_edition;
    }

    public String get_product_id() {
        return _product_id;
    }

    public String get_product_id_edition() {
        return _product_id_edition;
    }

    public String get_product_name() {
        return _product_name;
    }

    public String get_products_ebookname() {
        return _products_ebookname;
    }

    public String get_products_imagename() {
        return _products_imagename;
    }

    public String get_publisher() {
        return _publisher;
    }

    public String get_status() {
        return _status;
    }

    public String get_updation_date() {
        return _updation_date;
    }

    public void set_copy_content_lenght(Integer _copy_content_lenght) {
        this._copy_content_lenght = _copy_content_lenght;
    }

    public void set_creation_date(String _creation_date) {
        this._creation_date = _creation_date;
    }

    public void set_ebook_edition_id(String _ebook_edition_id) {
        this._ebook_edition_id = _ebook_edition_id;
    }

    public void set_edition_display_name(String _edition_display_name) {
        this._edition_display_name = _edition_display_name;
    }

    public void set_product_attribute_filename(String _product_attribute_filename) {
        this._product_attribute_filename = _product_attribute_filename;
    }

    public void set_product_edition(String _product_edition) {
        this._product_edition = _product_edition;
    }

    public void set_product_id(String _product_id) {
        this._product_id = _product_id;
    }

    public void set_product_id_edition(String _product_id_edition) {
        this._product_id_edition = _product_id_edition;
    }

    public void set_product_name(String _product_name) {
        this._product_name = _product_name;
    }

    public void set_products_ebookname(String _products_ebookname) {
        this._products_ebookname = _products_ebookname;
    }

    public void set_products_imagename(String _products_imagename) {
        this._products_imagename = _products_imagename;
    }

    public void set_publisher(String _publisher) {
        this._publisher = _publisher;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public void set_updation_date(String _updation_date) {
        this._updation_date = _updation_date;
    }

}

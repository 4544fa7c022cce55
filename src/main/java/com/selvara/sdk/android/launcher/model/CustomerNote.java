/*
 * Holds one note record in memory: an integer id, a title, a description, a type, an image file
 * name, a copied content length, a creation date and two status strings. Each constructor fills a
 * different subset of these fields. Any field a constructor skips keeps its default, so what a
 * getter returns depends on which constructor built the object. The string-argument constructors
 * stamp the date from the device clock, while the id-based ones leave it null.
 */
package com.selvara.sdk.android.launcher.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomerNote{
    private String ebook_id;

    private String products_id;

	public void set_ebook_id(String ebook_id) {
		this.ebook_id = ebook_id;
	}

	public String get_last_access_date() {
		return _last_access_date;
	}

	public void set_last_access_date(String _last_access_date) {
		this._last_access_date = _last_access_date;
	}

	/**
	 * Starts as the string "0" rather than null, so a note built without an access date still
	 * returns "0" from get_last_access_date.
	 */
	private String _last_access_date = "0";


	//private variables
    private int _id;
    private String _book_image_filename = null;
    private int _copied_content_length;
    private String _title = null;
    private String _type = null;
    private String _desc = null;
    private String _date;
    /**
     * Also starts as "0". Only the constructors and setter that take a sync value replace it, and
     * passing null there stores null.
     */
    private String _sync = "0";

    //constructors
    public CustomerNote(){

    }

    public CustomerNote(int id){
        this._id = id;
    }

    // constructor
    public CustomerNote(int id, String bookimagefilename, int copied_content_length, String desc, String sync, String last_access_date){
        // Sets the id, image name, description, length, sync and access date, but leaves the
        // title, type and date null.
        this._id = id;
        this._book_image_filename = bookimagefilename;
        this._desc = desc;
        this._copied_content_length = copied_content_length;
        this._sync = sync;
        this._last_access_date = last_access_date;
    }

    /**
     * Sets only the id, the length and the title, so sync and access date keep their "0" defaults.
     */
    public CustomerNote(int _id,int copied_content_length, String title){
        this._id = _id;
        this._copied_content_length = copied_content_length;
        this._title = title;
    }

    /**
     * Leaves the copied length at 0 and the access date at "0".
     */
    public CustomerNote(int _id,String bookimagefilename,String desc, String sync){
        this._id = _id;
        this._book_image_filename = bookimagefilename;
        this._desc = desc;
        this._sync = sync;
    }

    /**
     * Formats today's date as text with a four-digit year, two-digit month and two-digit day
     * joined by hyphens, in the device's default time zone. The id stays 0 and sync stays "0".
     */
    public CustomerNote(String title ,String desc,String type,String bookimagefilename){
        this._date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        this._title = title;
        this._desc = desc;
        this._type = type;
        this._book_image_filename = bookimagefilename;
    }

    public CustomerNote(String title ,String desc,String type,String bookimagefilename,String sync){
        this._date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        this._title = title;
        this._desc = desc;
        this._type = type;
        this._book_image_filename = bookimagefilename;
        this._sync = sync;
    }

    /**
     * The access date comes before the sync value here, and both are Strings, so swapping them at
     * a call site compiles but fills the wrong fields.
     */
    public CustomerNote(String title ,String desc,String type,String bookimagefilename,String last_access_date,String sync){
        this._date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        this._title = title;
        this._desc = desc;
        this._type = type;
        this._last_access_date = last_access_date;
        this._book_image_filename = bookimagefilename;
        this._sync = sync;
    }

    public String get_book_image_filename() {
        return _book_image_filename;
    }

    public int get_copied_content_length() {
        return _copied_content_length;
    }

    public void set_copied_content_length(int content_length) {
        this._copied_content_length = content_length;
    }

    public void set_book_image_filename(String book_file_name) {
        this._book_image_filename = book_file_name;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_desc() {
        return _desc;
    }

    public void set_desc(String _desc) {
        this._desc = _desc;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_sync() {
        return _sync;
    }

    public void set_sync(String _sync) {
        this._sync = _sync;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }


    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

	public void set_products_id(String products_id) {
        this.products_id = products_id;
    }
}

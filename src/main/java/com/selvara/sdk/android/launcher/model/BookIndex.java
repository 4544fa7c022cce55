package com.selvara.sdk.android.launcher.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class holds book image, index, category and date
 */

public class BookIndex {
	private String _book_category, _book_index_data, _book_image_filename,
			_date;

	/**
	 * Creates a book index entry dated today
	 * @param bookImageFilename book image name
	 * @param bookCategory book category
	 * @param bookIndexData  book index data
	 */

	public BookIndex(String bookImageFilename, String bookCategory,
			String bookIndexData) {
		// Get current date

		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		this._book_image_filename = bookImageFilename;
		this._book_category = bookCategory;
		this._book_index_data = bookIndexData;
		// The date comes from the device clock in its default time zone and is fixed at
		// construction. There is no setter, so it never changes afterwards.
		this._date = date;
	}

	public String get_book_category() {
		return _book_category;
	}

	public String get_book_image_filename() {
		return _book_image_filename;
	}

	public String get_book_index_data() {
		return _book_index_data;
	}

	public String get_date() {
		return _date;
	}

}

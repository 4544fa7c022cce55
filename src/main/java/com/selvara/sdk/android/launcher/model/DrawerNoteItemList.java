/*
 * Holds a drawer entry for a note: a title, a date kept as text, and active and inactive image ids
 * as boxed Integers. The constructor sets all four, and setters can change them later.
 */
package com.selvara.sdk.android.launcher.model;

public class DrawerNoteItemList {
	private String title;
	/**
	 * Stored exactly as given; nothing here parses, checks or formats it.
	 */
	private String date;
	private Integer activeImage;
	private Integer inActiveImage;

	public DrawerNoteItemList(String title, String date, Integer activeImage, Integer inActiveImage) {
		this.title = title;
		this.date = date;
		this.activeImage = activeImage;
		this.inActiveImage = inActiveImage;
	}

	public Integer getActiveImage() {
		return activeImage;
	}

	public String getDate() {
		return date;
	}

	public Integer getInActiveImage() {
		return inActiveImage;
	}

	public String getTitle() {
		return title;
	}

	public void setActiveImage(Integer activeImage) {
		this.activeImage = activeImage;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setInActiveImage(Integer inActiveImage) {
		this.inActiveImage = inActiveImage;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

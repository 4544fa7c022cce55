/*
 * Holds a title plus active and inactive image ids as boxed Integers, which may be null. Plain
 * getters and setters expose each field, and nothing is validated.
 */
package com.selvara.sdk.android.launcher.model;

public class DrawerItemList {
	private String title;
	private Integer activeImage;
	private Integer inActiveImage;

	public DrawerItemList(String title, Integer activeImage, Integer inActiveImage) {
		this.title = title;
		this.activeImage = activeImage;
		this.inActiveImage = inActiveImage;
	}

	public Integer getActiveImage() {
		return activeImage;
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

	public void setInActiveImage(Integer inActiveImage) {
		this.inActiveImage = inActiveImage;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Holds one drawer entry's title and three image ids: active, inactive and sync. The ids are boxed
 * Integers that may be null, and all four fields are read and replaced through plain getters and
 * setters.
 */
package com.selvara.sdk.android.launcher.model;

public class DrawerItemHomeList {
	private String title;
	private Integer activeImage;
	private Integer inActiveImage;
	private Integer synImage;

	/**
	 * Takes its arguments in the order title, active, inactive, sync. The three ids share a type,
	 * so a swap compiles silently.
	 */
	public DrawerItemHomeList(String title, Integer activeImageId, Integer inActiveImageId,Integer synImageId) {
		this.title = title;
		this.activeImage = activeImageId;
		this.inActiveImage = inActiveImageId;
		this.synImage = synImageId;
	}

	public Integer getActiveImage() {
		return activeImage;
	}

	public Integer getInActiveImage() {
		return inActiveImage;
	}
	
	public Integer getSynImage() {
		return synImage;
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
	
	public void setSynImage(Integer synImage) {
		this.synImage = synImage;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

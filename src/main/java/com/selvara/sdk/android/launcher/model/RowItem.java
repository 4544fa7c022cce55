package com.selvara.sdk.android.launcher.model;

/**
 * Row of the library options list: an image id and a title.
 */
public class RowItem {

    private int imageId;
    private String title;

    public RowItem(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}

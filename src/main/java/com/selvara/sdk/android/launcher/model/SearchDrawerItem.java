package com.selvara.sdk.android.launcher.model;

/**
 * Checkable entry of the search filter drawers: a title, an image id and whether it is checked.
 */
public class SearchDrawerItem {

    private String title;
    private int image;
    private boolean checked;

    public SearchDrawerItem(String title, int image, boolean checked) {
        this.title = title;
        this.image = image;
        this.checked = checked;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

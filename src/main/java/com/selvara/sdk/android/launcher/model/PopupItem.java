/*
 * Holds one popup entry: a title, an int image resource, and note and edit strings. All four are
 * set by the constructor and can be replaced through setters with no validation.
 */
package com.selvara.sdk.android.launcher.model;

public class PopupItem {

    private String title;
    private int imageRes;
    /**
     * note and edit are package-private rather than private, so other classes in this package can
     * read and write them directly, bypassing the setters.
     */
    String note;
    String edit;

    public PopupItem(String title, int imageRes, String note, String edit) {
        this.title = title;
        this.imageRes = imageRes;
        this.note = note;
        this.edit = edit;
    }

    public String getEdit() {
        return edit;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

/*
 * Same shape as a popup entry (title, image resource, note, edit) plus a second int image
 * resource. All five are set together in the constructor, and each is exposed through a getter and
 * setter.
 */
package com.selvara.sdk.android.launcher.model;

public class PopupItemPrint {

    private String title;
    private int imageRes;
    /**
     * Package-private, unlike title and the two image fields, so code in the same package can
     * reach note and edit without the accessors.
     */
    String note;
    String edit;
    /**
     * Passed last to the constructor, after edit.
     */
    private int imageRes2;

    public PopupItemPrint(String title, int imageRes, String note, String edit, int imageRes2) {
        this.title = title;
        this.imageRes = imageRes;
        this.note = note;
        this.edit = edit;
        this.imageRes2 = imageRes2;
    }

    public String getEdit() {
        return edit;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getImageRes2() {
        return imageRes2;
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

    public void setImageRes2(int imageRes2) {
        this.imageRes2 = imageRes2;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Mutable record tying a spine entry's name and title to an int page number; all three are set
 * together in the constructor and can be changed through setters.
 */
package com.selvara.sdk.android.launcher.model;

public class PageMap {


    private String spineName;
    private int spinePageNo;

    private String spineTitle;

    /**
     * Arguments come as name, title, page number, which is not the order in which the fields are
     * declared.
     */
    public PageMap(String spineName, String spineTitle, int spinePageNo) {
        this.spineName = spineName;
        this.spineTitle = spineTitle;
        this.spinePageNo = spinePageNo;
    }

    public String getSpineName() {
        return spineName;
    }

    public int getSpinePageNo() {
        return spinePageNo;
    }

    public String getSpineTitle() {
        return spineTitle;
    }

    public void setSpineName(String spineName) {
        this.spineName = spineName;
    }

    public void setSpinePageNo(int spinePageNo) {
        this.spinePageNo = spinePageNo;
    }

    public void setSpineTitle(String spineTitle) {
        this.spineTitle = spineTitle;
    }
}

/*
 * Pairs a book name with a boxed Boolean download status; both are set in the constructor and
 * updated through setters.
 */
package com.selvara.sdk.android.launcher.model;

public class SearchDataDetail {

    private String bookname;
    /**
     * Boxed, so it may be null; testing it directly in an if statement throws NullPointerException
     * on unboxing.
     */
    private Boolean bookDownloadStatus;

    public SearchDataDetail(String bookname, Boolean bookDownloadStatus) {
        this.bookname = bookname;
        this.bookDownloadStatus = bookDownloadStatus;
    }

    public Boolean getBookDownloadStatus() {
        return bookDownloadStatus;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookDownloadStatus(Boolean bookDownloadStatus) {
        this.bookDownloadStatus = bookDownloadStatus;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }
}

/*
 * Carries the descriptive and file details of one book and lets Android pass it between components
 * as a Parcelable. writeToParcel flattens the twelve String fields in a fixed sequence. CREATOR
 * rebuilds an object by handing the parcel to the Parcel constructor, which reads the fields back
 * in that same sequence. The public constructor takes its arguments in that sequence too, while
 * the getters and setters each touch one field.
 */
package com.selvara.sdk.android.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookDetail implements Parcelable {
    /**
     * Android calls this to recreate instances from a parcel and to allocate typed arrays for
     * parcelled lists.
     */
    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        public BookDetail createFromParcel(Parcel source) {
            return new BookDetail(source);
        }

        public BookDetail[] newArray(int size) {
            // A negative size is clamped to zero. For example, newArray(-1) returns an empty array
            // instead of throwing NegativeArraySizeException.
            return (new BookDetail[Math.max(size, 0)]);
        }
    };
    private String bookAuthor;
    private String bookCategory;
    private String bookChapter;
    private String bookFileName;
    private String bookId;
    private String bookIdName;
    private String bookImagePath;
    private String bookName;
    private String bookType;
    private String completeFileName;
    private String bookSubscriptionId;
    private String viewType;

    /**
     * Restores a BookDetail from a parcel
     *
     * @param source object of parcel
     */
    public BookDetail(Parcel source) {
        // Reads must follow exactly the order used in writeToParcel. Because every field is a
        // String, reading out of order does not fail; it puts values in the wrong fields, so
        // moving the bookName read after the bookId read would swap a book's name and id.
        this.completeFileName = source.readString();
        this.bookName = source.readString();
        this.bookId = source.readString();
        this.bookIdName = source.readString();
        this.bookType = source.readString();
        this.bookFileName = source.readString();
        this.bookImagePath = source.readString();
        this.bookSubscriptionId = source.readString();
        this.viewType = source.readString();
        this.bookCategory = source.readString();
        this.bookAuthor = source.readString();
        this.bookChapter = source.readString();

    }

    /**
     * Parameters follow the parcel field order, so a positional call that mixes up two of the
     * twelve Strings compiles without error.
     */
    public BookDetail(String completeFileName, String bookName, String bookId,
                      String bookIdName, String bookType, String bookFileName,
                      String bookImagePath, String bookSubscriptionId,
                      String viewType, String bookCategory, String bookAuthor,
                      String bookChapter) {

        this.completeFileName = completeFileName;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookIdName = bookIdName;
        this.bookType = bookType;
        this.bookFileName = bookFileName;
        this.bookImagePath = bookImagePath;
        this.bookSubscriptionId = bookSubscriptionId;
        this.viewType = viewType;
        this.bookCategory = bookCategory;
        this.bookAuthor = bookAuthor;
        this.bookChapter = bookChapter;

    }

    /**
     * Returns 0 because the parcel holds only Strings and no file descriptors or other special
     * objects.
     */
    public int describeContents() {

        return 0;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public String getBookChapter() {
        return bookChapter;
    }

    public String getBookFileName() {
        return bookFileName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookIdName() {
        return bookIdName;
    }

    public String getBookImagePath() {
        return bookImagePath;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookSubscriptionId() {
        return bookSubscriptionId;
    }

    public String getBookType() {
        return bookType;
    }

    public String getCompleteFileName() {
        return completeFileName;
    }

    public String getViewType() {
        return viewType;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }

    public void setBookChapter(String bookChapter) {
        this.bookChapter = bookChapter;
    }

    public void setBookFileName(String bookFileName) {
        this.bookFileName = bookFileName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookIdName(String bookIdName) {
        this.bookIdName = bookIdName;
    }

    public void setBookImagePath(String bookImagePath) {
        this.bookImagePath = bookImagePath;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookSubscriptionId(String bookSubscriptionId) {
        this.bookSubscriptionId = bookSubscriptionId;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setCompleteFileName(String completeFileName) {
        this.completeFileName = completeFileName;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * The flags argument is ignored. Any field added to the class must be written here and read in
     * the Parcel constructor at the same position, or every later field is read shifted by one.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.completeFileName);
        dest.writeString(this.bookName);
        dest.writeString(this.bookId);
        dest.writeString(this.bookIdName);
        dest.writeString(this.bookType);
        dest.writeString(this.bookFileName);
        dest.writeString(this.bookImagePath);
        dest.writeString(this.bookSubscriptionId);
        dest.writeString(this.viewType);
        dest.writeString(this.bookCategory);
        dest.writeString(this.bookAuthor);
        dest.writeString(this.bookChapter);
    }

}

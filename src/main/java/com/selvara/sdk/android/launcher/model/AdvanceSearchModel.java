/*
 * Groups one book's id, name, author and category with a list of AdvanceSearchChaptersModel
 * entries and an int expansion flag. Gson, either partial constructor, or a Parcel can fill it.
 * The parceled form holds four strings, then the int, then the chapter list, and the private
 * constructor reads them back in that order, rebuilding each chapter through its own CREATOR.
 */
package com.selvara.sdk.android.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdvanceSearchModel implements Parcelable
{

    @SerializedName("_isExpanded")
    private int _isExpanded = 0;
    @SerializedName("_bookName_id")
    private String _bookName_id;
    @SerializedName("_bookName")
    private String _bookName;
    @SerializedName("_author_name")
    private String _author_name;
    @SerializedName("_bookcategory")
    private String _bookcategory;
    @SerializedName("_chapters")
    private List<AdvanceSearchChaptersModel> _chapters;

    private AdvanceSearchModel(Parcel source)
    {
        _bookName_id = source.readString();
        _bookName = source.readString();
        _author_name = source.readString();
        _bookcategory = source.readString();
        _isExpanded = source.readInt();
        // A fresh list is made before readList fills it, so an unparceled instance always holds a
        // list; the class loader lets Parcel find AdvanceSearchChaptersModel's CREATOR.
        _chapters = new ArrayList<>();
        source.readList(this._chapters, AdvanceSearchChaptersModel.class.getClassLoader());
    }

    /**
     * Leaves _author_name and _chapters null until their setters run.
     */
    public AdvanceSearchModel(String bookName_id, String bookName, String bookcategory)
    {
        this._bookName_id = bookName_id;
        this._bookName = bookName;
        this._bookcategory = bookcategory;
    }

    /**
     * Keeps the caller's list itself, not a copy, and leaves every string field null.
     */
    public AdvanceSearchModel(List<AdvanceSearchChaptersModel> chapters)
    {
        this._chapters = chapters;
    }

    public String get_author_name()
    {
        return _author_name;
    }

    public String get_bookName()
    {
        return _bookName;
    }

    public String get_bookName_id()
    {
        return _bookName_id;
    }

    public String get_bookcategory()
    {
        return _bookcategory;
    }

    public List<AdvanceSearchChaptersModel> get_chapters()
    {
        // Returns the stored list directly, so changes made through it alter this model; the
        // result is null for an instance built with the three-string constructor.
        return _chapters;
    }

    public int get_isExpanded()
    {
        return _isExpanded;
    }

    public void set_author_name(String _author_name)
    {
        this._author_name = _author_name;
    }

    public void set_bookName(String _bookName)
    {
        this._bookName = _bookName;
    }

    public void set_bookName_id(String _bookName_id)
    {
        this._bookName_id = _bookName_id;
    }

    public void set_bookcategory(String _bookcategory)
    {
        this._bookcategory = _bookcategory;
    }

    public void set_chapters(List<AdvanceSearchChaptersModel> _chapters)
    {
        this._chapters = _chapters;
    }

    public void set_isExpanded(int _isExpanded)
    {
        this._isExpanded = _isExpanded;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(_bookName_id);
        dest.writeString(_bookName);
        dest.writeString(_author_name);
        dest.writeString(_bookcategory);
        dest.writeInt(_isExpanded);
        // writeList stores each chapter as a Parcelable value; it comes last here because the
        // Parcel constructor reads the list after the int.
        dest.writeList(_chapters);
    }

    public static final Creator<AdvanceSearchModel> CREATOR = new Creator<AdvanceSearchModel>()
    {

        @Override
        public AdvanceSearchModel createFromParcel(Parcel source)
        {
            return new AdvanceSearchModel(source);
        }

        @Override
        public AdvanceSearchModel[] newArray(int size)
        {
            return new AdvanceSearchModel[size];
        }

    };
}

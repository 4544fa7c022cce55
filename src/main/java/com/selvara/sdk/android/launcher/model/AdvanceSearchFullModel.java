/*
 * Flattens a book-level search result and one chapter or child entry into a single record of
 * twelve strings plus a boolean selection flag, without the nested chapter list that
 * AdvanceSearchModel uses. Gson can fill it through the @SerializedName keys, the public
 * constructor can set it, or a Parcel can supply it. writeToParcel and the private Parcel
 * constructor share one field order that must stay aligned. The strings use get_ and set_
 * accessors, while the flag uses isClicked and setClicked.
 */
package com.selvara.sdk.android.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdvanceSearchFullModel implements Parcelable
{


    @SerializedName("_bookName_id")
    private String _bookName_id;
    @SerializedName("_bookName")
    private String _bookName;
    @SerializedName("_author_name")
    private String _author_name;
    @SerializedName("_bookcategory")
    private String _bookcategory;
    @SerializedName("_chapter_id")
    private String _chapter_id;
    @SerializedName("_chapter_name")
    private String _chapter_name;
    @SerializedName("_hash_id")
    private String _hash_id;
    @SerializedName("_type")
    private String _type;
    @SerializedName("_serach_text")
    private String _serach_text;
    @SerializedName("_bookChild_id")
    private String _bookChild_id;
    @SerializedName("_bookChild_name")
    private String _bookChild_name;
    @SerializedName("_authorChild_name")
    private String _authorChild_name;
    /**
     * Primitive flag defaulting to false; Gson sets it only when the isClicked key is present in
     * the input.
     */
    @SerializedName("isClicked")
    private boolean isClicked;

    /**
     * Reads the twelve strings in the order writeToParcel emits them; reordering either side would
     * shift values into the wrong fields, for example swapping _type and _serach_text.
     */
    private AdvanceSearchFullModel(Parcel source)
    {
        _bookName_id = source.readString();
        _bookName = source.readString();
        _author_name = source.readString();
        _bookcategory = source.readString();
        _chapter_id = source.readString();
        _chapter_name = source.readString();
        _hash_id = source.readString();
        _type = source.readString();
        _serach_text = source.readString();
        _bookChild_id = source.readString();
        _bookChild_name = source.readString();
        _authorChild_name = source.readString();
    }

    /**
     * The Boolean isClicked is unboxed into the primitive field, so passing null throws
     * NullPointerException; the string arguments are stored as given, with null allowed.
     */
    public AdvanceSearchFullModel(String bookName_id, String bookName, String author_name, String bookcategory, String chapter_id, String chapter_name, String hash_id, String type, String serach_text, String bookChild_id, String bookChild_name, String authorChild_name, Boolean isClicked)
    {
        this._bookName_id = bookName_id;
        this._bookName = bookName;
        this._author_name = author_name;
        this._bookcategory = bookcategory;
        this._chapter_id = chapter_id;
        this._chapter_name = chapter_name;
        this._hash_id = hash_id;
        this._type = type;
        this._serach_text = serach_text;
        this._bookChild_id = bookChild_id;
        this._bookChild_name = bookChild_name;
        this._authorChild_name = authorChild_name;
        this.isClicked = isClicked;
    }

    public String get_authorChild_name()
    {
        return _authorChild_name;
    }

    public String get_author_name()
    {
        return _author_name;
    }

    public String get_bookChild_id()
    {
        return _bookChild_id;
    }

    public String get_bookChild_name()
    {
        return _bookChild_name;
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

    public String get_chapter_id()
    {
        return _chapter_id;
    }

    public String get_chapter_name()
    {
        return _chapter_name;
    }

    public String get_hash_id()
    {
        return _hash_id;
    }

    public String get_serach_text()
    {
        return _serach_text;
    }

    public String get_type()
    {
        return _type;
    }

    public boolean isClicked()
    {
        return isClicked;
    }

    public void setClicked(boolean clicked)
    {
        isClicked = clicked;
    }

    public void set_authorChild_name(String _authorChild_name)
    {
        this._authorChild_name = _authorChild_name;
    }

    public void set_author_name(String _author_name)
    {
        this._author_name = _author_name;
    }

    public void set_bookChild_id(String _bookChild_id)
    {
        this._bookChild_id = _bookChild_id;
    }

    public void set_bookChild_name(String _bookChild_name)
    {
        this._bookChild_name = _bookChild_name;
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

    public void set_chapter_id(String _chapter_id)
    {
        this._chapter_id = _chapter_id;
    }

    public void set_chapter_name(String _chapter_name)
    {
        this._chapter_name = _chapter_name;
    }

    public void set_hash_id(String _hash_id)
    {
        this._hash_id = _hash_id;
    }

    public void set_serach_text(String _serach_text)
    {
        this._serach_text = _serach_text;
    }

    public void set_type(String _type)
    {
        this._type = _type;
    }

    @Override
    public int describeContents()
    {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the contract read back by the private Parcel constructor; a null
        // string is written as null and read back as null.
        dest.writeString(_bookName_id);
        dest.writeString(_bookName);
        dest.writeString(_author_name);
        dest.writeString(_bookcategory);
        dest.writeString(_chapter_id);
        dest.writeString(_chapter_name);
        dest.writeString(_hash_id);
        dest.writeString(_type);
        dest.writeString(_serach_text);
        dest.writeString(_bookChild_id);
        dest.writeString(_bookChild_name);
        dest.writeString(_authorChild_name);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild AdvanceSearchFullModel
     * objects from a Parcel.
     */
    public static final Creator<AdvanceSearchFullModel> CREATOR = new Creator<AdvanceSearchFullModel>()
    {
        @Override
        public AdvanceSearchFullModel createFromParcel(Parcel source)
        {
            return new AdvanceSearchFullModel(source);
        }

        @Override
        public AdvanceSearchFullModel[] newArray(int size)
        {
            // The array slots start null for the caller to fill.
            return new AdvanceSearchFullModel[size];
        }

    };
}

/*
 * Holds one chapter-level search hit as eight strings, which Gson can fill through the
 * @SerializedName keys, the public constructor can set directly, or a Parcel can supply.
 * writeToParcel and the private Parcel constructor form a pair: the constructor reads the strings
 * back in exactly the order they were written, so the two must change together. Android uses
 * CREATOR to rebuild instances, and getCREATOR returns that same object.
 */
package com.selvara.sdk.android.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdvanceSearchChaptersModel implements Parcelable
{

    @SerializedName("_chapter_id")
    private String _chapter_id;
    @SerializedName("_chapter_name")
    private String _chapter_name;
    @SerializedName("_hash_id")
    private String _hash_id;
    @SerializedName("_type")
    private String _type;
    /**
     * Gson matches the exact key spelled _serach_text, so changing this annotation would stop JSON
     * input from filling the field, while renaming the field alone would not.
     */
    @SerializedName("_serach_text")
    private String _serach_text;
    @SerializedName("_bookName_id")
    private String _bookName_id;
    @SerializedName("_bookName")
    private String _bookName;
    @SerializedName("_author_name")
    private String _author_name;

    /**
     * Reads the eight strings in write order; _serach_text comes before _type here, unlike the
     * public constructor's parameter order, to match writeToParcel.
     */
    private AdvanceSearchChaptersModel(Parcel source)
    {
        _chapter_id = source.readString();
        _chapter_name = source.readString();
        _hash_id = source.readString();
        _serach_text = source.readString();
        _type = source.readString();
        _bookName_id = source.readString();
        _bookName = source.readString();
        _author_name = source.readString();
    }

    /**
     * Parameter order differs from parcel order (type precedes serach_text); every argument is
     * stored as given, nulls included.
     */
    public AdvanceSearchChaptersModel(String chapter_id, String chapter_name, String hash_id, String type, String serach_text, String bookName_id, String bookName, String author_name)
    {
        this._chapter_id = chapter_id;
        this._chapter_name = chapter_name;
        this._hash_id = hash_id;
        this._type = type;
        this._serach_text = serach_text;
        this._bookName_id = bookName_id;
        this._bookName = bookName;
        this._author_name = author_name;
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
        // Zero means the parceled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the contract with the Parcel constructor; writeString accepts null,
        // and the reader gets null back for that slot.
        dest.writeString(_chapter_id);
        dest.writeString(_chapter_name);
        dest.writeString(_hash_id);
        dest.writeString(_serach_text);
        dest.writeString(_type);
        dest.writeString(_bookName_id);
        dest.writeString(_bookName);
        dest.writeString(_author_name);
    }

    /**
     * Returns the same static CREATOR instance that Android uses when unparceling.
     */
    public static Creator<AdvanceSearchChaptersModel> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<AdvanceSearchChaptersModel> CREATOR = new Creator<AdvanceSearchChaptersModel>()
    {

        @Override
        public AdvanceSearchChaptersModel createFromParcel(Parcel source)
        {
            return new AdvanceSearchChaptersModel(source);
        }

        @Override
        public AdvanceSearchChaptersModel[] newArray(int size)
        {
            // Returns an array of nulls sized for the caller to fill.
            return new AdvanceSearchChaptersModel[size];
        }

    };
}

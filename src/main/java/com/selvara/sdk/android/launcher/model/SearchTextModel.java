/*
 * Wraps a search text string with a selection flag and makes both Parcelable so they can be passed
 * between Android components.
 */
package com.selvara.sdk.android.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchTextModel implements Parcelable{
    String text;

    /**
     * Starts false on the public constructor; only setSelected or unparcelling changes it.
     */
    private boolean isSelected = false;

    public SearchTextModel(String text){
        this.text = text;
    }

    /**
     * Reads fields back in writeToParcel's order: the string first, then one byte where any
     * nonzero value means selected.
     */
    protected SearchTextModel(Parcel in) {
        text = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<SearchTextModel> CREATOR = new Creator<SearchTextModel>() {
        @Override
        public SearchTextModel createFromParcel(Parcel in) {
            return new SearchTextModel(in);
        }

        @Override
        public SearchTextModel[] newArray(int size) {
            return new SearchTextModel[size];
        }
    };

    public String getText(){
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // The boolean is stored as a single byte, 1 for true and 0 for false, matching the read
        // side.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}

/*
 * Holds a single word and lets it pass between Android components by writing it as one Parcel
 * string and reading it back.
 */
package com.selvara.sdk.android.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoResultModel implements Parcelable {

    private String word;

    public NoResultModel(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Used only by CREATOR; it must read fields in the same order writeToParcel writes them, which
     * here is just the one string.
     */
    private NoResultModel(Parcel in) {
        word = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(word);
    }

    public static final Creator<NoResultModel> CREATOR = new Creator<NoResultModel>() {
        @Override
        public NoResultModel createFromParcel(Parcel in)
        {return new NoResultModel(in);}

        @Override
        public NoResultModel[] newArray(int size){return new NoResultModel[size];}
    };
}

/*
 * Pairs a club id with a club book name, mapped to JSON through Gson keys and passed between
 * Android components as a Parcelable.
 */
package com.selvara.sdk.android.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClubCategoryModel implements Parcelable {

	public static final Creator<ClubCategoryModel> CREATOR = new Creator<ClubCategoryModel>() {
		public ClubCategoryModel createFromParcel(Parcel source) {
			return new ClubCategoryModel(source);
		}

		public ClubCategoryModel[] newArray(int size) {
			return (new ClubCategoryModel[Math.max(size, 0)]);
		}
	};

	/**
	 * Gson reads and writes this field under the JSON key "_club_id", and renaming the field
	 * leaves that key unchanged.
	 */
	@SerializedName("_club_id")
	private String _club_id;

	@SerializedName("_club_bookName")
	private String _club_bookName;

	/**
	 * Private, so that only CREATOR rebuilds objects from a parcel. It reads the id and then the
	 * name, matching the write order in writeToParcel.
	 */
	private ClubCategoryModel(Parcel source) {
		this._club_id = source.readString();
		this._club_bookName = source.readString();
	}

	public ClubCategoryModel(String clubId, String clubBookName) {
		this._club_id = clubId;
		this._club_bookName = clubBookName;
	}

	public int describeContents() {

		return 0;
	}

	public String get_club_bookName() {
		return _club_bookName;
	}

	public String get_club_id() {
		return _club_id;
	}

	public void set_club_bookName(String clubBookName) {
		this._club_bookName = clubBookName;
	}

	public void set_club_id(String clubId) {
		this._club_id = clubId;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this._club_id);
		dest.writeString(this._club_bookName);
	}

}

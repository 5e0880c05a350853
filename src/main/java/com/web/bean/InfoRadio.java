/*
 * Radio station data that can travel between Android components as a Parcel, written and read
 * field by field.
 */
package com.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A radio station.
 */
public class InfoRadio implements Parcelable {
	public String radioId;
	public String radioName;
	public String description;

	public static final Parcelable.Creator<InfoRadio> CREATOR = new Parcelable.Creator<InfoRadio>() {
		public InfoRadio createFromParcel(Parcel in) {
			InfoRadio info = new InfoRadio();
			// Fields are read in the order writeToParcel writes them: id, name, description.
			// Changing one side alone mixes up the fields.
			info.radioId = in.readString();
			info.radioName = in.readString();
			info.description = in.readString();
			return info;
		}

		public InfoRadio[] newArray(int size) {
			return new InfoRadio[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(radioId);
		dest.writeString(radioName);
		dest.writeString(description);
	}
}

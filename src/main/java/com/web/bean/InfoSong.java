/*
 * Carries one song's ten string fields across Parcel boundaries, for example inside a Message
 * bundle. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in exactly
 * that order. Any added, removed or reordered field must be changed on both sides together, or
 * every later field comes back shifted.
 */
package com.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song (data code 101); status "1" = playable, "0" = no rights.
 */
public class InfoSong implements Parcelable {
	public String songId;
	public String songName;
	public String singerId;
	public String singerName;
	public String albumId;
	public String albumName;
	public String pubTime;
	public String songStyle;
	public String status;
	public String md5;

	/**
	 * Android finds this static field by name to rebuild instances. Each readString here pairs
	 * with the writeString at the same position in writeToParcel, and a null field is written and
	 * read back as null.
	 */
	public static final Parcelable.Creator<InfoSong> CREATOR = new Parcelable.Creator<InfoSong>() {
		public InfoSong createFromParcel(Parcel in) {
			InfoSong info = new InfoSong();
			info.songId = in.readString();
			info.songName = in.readString();
			info.singerId = in.readString();
			info.singerName = in.readString();
			info.albumId = in.readString();
			info.albumName = in.readString();
			info.pubTime = in.readString();
			info.songStyle = in.readString();
			info.status = in.readString();
			info.md5 = in.readString();
			return info;
		}

		public InfoSong[] newArray(int size) {
			return new InfoSong[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(songId);
		dest.writeString(songName);
		dest.writeString(singerId);
		dest.writeString(singerName);
		dest.writeString(albumId);
		dest.writeString(albumName);
		dest.writeString(pubTime);
		dest.writeString(songStyle);
		dest.writeString(status);
		dest.writeString(md5);
	}
}

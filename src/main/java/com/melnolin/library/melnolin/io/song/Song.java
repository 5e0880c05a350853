/*
 * Serializable song record. Gson annotations map the JSON keys songid and songname to id and name;
 * the other fields match their keys directly.
 */
package com.melnolin.library.melnolin.io.song;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 歌曲对象信息
 */
public class Song  implements Serializable {

    /**
     * Kept fixed so serialized copies stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 598637761198280977L;
    @SerializedName("songid")
    public String id;
    @SerializedName("songname")
    public String name;
    public String singerid;
    public String singername;
    public String albumid;
    public String albumname;
    public String songstyle;
    public String pubtime;
    public String md5;
    public String status;
    @Override
    public String toString() {
        // Leaves songstyle, pubtime and md5 out of the text.
        return "Song{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", singerid='" + singerid + '\'' +
                ", singername='" + singername + '\'' +
                ", albumid='" + albumid + '\'' +
                ", albumname='" + albumname + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}

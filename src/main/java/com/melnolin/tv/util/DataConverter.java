/*
 * Copies fields from the library's Radio and Song models into the app's InfoRadio and InfoSong
 * beans, one field at a time with no checks or conversion. toInfoSongs keeps the input order and
 * builds one new bean per song. The status it copies is the field the play queue filters on.
 */
package com.melnolin.tv.util;

import com.melnolin.library.melnolin.io.model.Radio;
import com.melnolin.library.melnolin.io.song.Song;
import com.web.bean.InfoRadio;
import com.web.bean.InfoSong;

import java.util.ArrayList;

public class DataConverter {

    public static InfoRadio toInfoRadio(Radio radio) {
        InfoRadio info = new InfoRadio(); 

        info.radioId = radio.id;
        info.radioName = radio.name;
        info.description = radio.description;

        return info;
    }

    public static ArrayList<InfoSong> toInfoSongs(Song[] songs) {

        // Sized to the array up front; the array and each of its elements must be non-null.
        ArrayList<InfoSong> infoSongs = new ArrayList<InfoSong>(songs.length);
        InfoSong infoSong = null;
        for (Song song : songs) {
            infoSong = new InfoSong(); 

            infoSong.songId = song.id;
            infoSong.songName = song.name;
            infoSong.albumId = song.albumid;
            infoSong.albumName = song.albumname;
            infoSong.singerId = song.singerid;
            infoSong.singerName = song.singername;
            infoSong.songStyle = song.songstyle;
            infoSong.status = song.status;
            infoSong.md5 = song.md5; 

            infoSongs.add(infoSong);
        }
        return infoSongs;
    }
}

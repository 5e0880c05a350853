/*
 * Plays the song picked in the song list dialog by first moving the PlayQueue to that song's index
 * and then playing the queue's current song, so next and previous continue from the pick.
 */
package com.melnolin.tv;

import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.fragment.SongSelectListener;
import com.web.bean.InfoSong;

class PlaylistSongSelector implements SongSelectListener
{

    final PlayerActivity playerActivity;

    PlaylistSongSelector(PlayerActivity playeractivity)
    {
        playerActivity = playeractivity;
    }

    @Override
    public void onSongSelected(InfoSong infosong)
    {
        PlayQueue.getInstance().setPosition(PlayQueue.getInstance().indexOfSongId(infosong.songId));
        playerActivity.playSong(PlayQueue.getInstance().getCurrentSong());
    }
}

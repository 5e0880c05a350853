/*
 * Turns playback messages into local broadcasts. Each message's what code picks one play action
 * for an Intent, which is then sent through LocalBroadcastManager to receivers such as the player
 * screen's. Along the way it logs play events through MonumentUtil, reading the song, radio,
 * duration and play type from the message bundle. For code 1 it also starts the shared controller
 * before announcing that the track is prepared.
 */
package com.melnolin.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.melnolin.core.PlaybackController;
import com.web.bean.InfoRadio;
import com.web.bean.InfoSong;
import com.web.api2.MonumentUtil;

class PlaybackEventHandler extends Handler
{

    final OMApplication app;

    PlaybackEventHandler(OMApplication application)
    {
        app = application;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // arg1 and arg2 carry the old and new player states; only code 9 reads them.
        int oldstate = message.arg1;
        int newstate = message.arg2;
        Bundle bundle = message.getData();
        // Every key is read for every code; codes 6, -1 and 9 dereference song, so senders must
        // put it in the bundle for those codes.
        InfoSong song = bundle.getParcelable("song");
        InfoRadio radio = bundle.getParcelable("radio");
        int duration = bundle.getInt("duration");
        // playType picks the logging form: 2 logs a plain song, 1 logs a song within a radio using
        // radio.radioId, and any other value logs nothing.
        int playType = bundle.getInt("playtype");
        Intent intent = new Intent();
        Log.d("OMApplication", "handleMessage what:" + message.what);
        // Code 1 starts playback as soon as the track is ready, so the prepared broadcast reports
        // a player that is already running.
        if(message.what == 1)
        {
            Log.i("OMApplication", "OMPlayerController " + " start ");
            PlaybackController.getInstance().start();
            intent.setAction("com.melnolin.tv.play.prepared");
        } else
        if(message.what == 0)
        {
            intent.setAction("com.melnolin.tv.play.preparing");
        } else
        if(message.what == 2)
        {
            // A completed track is logged as ended with its duration, the same calls made for the
            // 16-to-64 state change under code 9.
            if(2 == playType)
                MonumentUtil.logEndSong(app, song, duration);
            else
            if(1 == playType)
                MonumentUtil.logEndRadioSong(app, song, radio.radioId, duration);
            intent.setAction("com.melnolin.tv.play.complete");
        } else
        if(message.what == 3)
        {
            intent.setAction("com.melnolin.tv.play.seek.complete");
        } else
        if(message.what == 4)
        {
            intent.setAction("com.melnolin.tv.play.buffer");
        } else
        if(message.what == 7)
        {
            intent.setAction("com.melnolin.tv.play.gettingurl");
        } else
        if(message.what == 5)
        {
            intent.setAction("com.melnolin.tv.play.geturl_ok");
        } else
        if(message.what == 8)
        {
            intent.setAction("com.melnolin.tv.play.geturl_failed");
        } else
        if(message.what == 6)
        {
            // Codes 6 and -1 log the song id as a no-right or error play before broadcasting.
            MonumentUtil.logPlayNoRight(app, song.songId);
            intent.setAction("com.melnolin.tv.play.noright");
        } else
        if(message.what == -1)
        {
            MonumentUtil.logPlayError(app, song.songId);
            intent.setAction("com.melnolin.tv.play.error");
        } else
        if(message.what == 9)
        {
            // Code 9 logs state transitions by their old and new values: 8 to 16 with the play
            // call, 32 to 16 with replay, 16 to 32 with pause, 16 to 64 with end; any other pair
            // logs nothing.
            Log.d("OMApplication", "oldstate:" + oldstate + " newstate:" + newstate + " songid:" + song.songId + " songname:" + song.songName + " duration:" + duration + " playType:" + playType);
            if(oldstate == 8 && newstate == 16)
            {
                if(2 == playType)
                    MonumentUtil.logPlaySong(app, song.songId);
                else
                if(1 == playType)
                    MonumentUtil.logPlayRadioSong(app, song.songId, radio.radioId);
            } else
            if(oldstate == 32 && newstate == 16)
            {
                if(2 == playType)
                    MonumentUtil.logRePlaySong(app, song.songId);
                else
                if(1 == playType)
                    MonumentUtil.logRePlayRadioSong(app, song.songId, radio.radioId);
            } else
            if(oldstate == 16 && newstate == 32)
            {
                if(2 == playType)
                    MonumentUtil.logPauseSong(app, song.songId);
                else
                if(1 == playType)
                    MonumentUtil.logPauseRadioSong(app, song.songId, radio.radioId);
            } else
            if(oldstate == 16 && newstate == 64)
            {
                if(2 == playType)
                    MonumentUtil.logEndSong(app, song, duration);
                else
                if(1 == playType)
                    MonumentUtil.logEndRadioSong(app, song, radio.radioId, duration);
            } else
            if(oldstate == 32 && newstate == 64)
                if(2 == playType)
                {
                    // Going from 32 straight to 64 is logged as a replay followed by an end, so
                    // both events are recorded.
                    MonumentUtil.logRePlaySong(app, song.songId);
                    MonumentUtil.logEndSong(app, song, duration);
                } else
                if(1 == playType)
                {
                    MonumentUtil.logRePlayRadioSong(app, song.songId, radio.radioId);
                    MonumentUtil.logEndRadioSong(app, song, radio.radioId, duration);
                }
        }
        // The broadcast goes out after every code; receivers tell the cases apart by the action
        // set above.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
}

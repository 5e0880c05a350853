/*
 * On a MediaPlayer error, sets state -1, releases and nulls the native player so the next
 * setDataSource builds a fresh one, and posts message -1. Returning true marks the error as
 * handled, so MediaPlayer does not also fire its completion callback.
 */
package com.melnolin.core.play;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final MediaPlayerImpl player;

    ErrorListener(MediaPlayerImpl mediaPlayerImpl) {
        this.player = mediaPlayerImpl;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i(player.tag, "onError,what:" + what + "  extra : " + extra);
        player.state = -1;
        if (player.mediaPlayer != null) {
            player.mediaPlayer.release();
            player.mediaPlayer = null;
        }
        if (player.handler != null) {
            player.handler.sendEmptyMessage(-1);
        }
        return true;
    }
}

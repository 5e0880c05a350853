/*
 * Forwards MediaPlayer buffering progress to the player's handler as message 4, with the percent
 * in obj. Repeats of the same value are dropped, so the handler hears only about changes.
 */
package com.melnolin.core.play;

import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final MediaPlayerImpl player;

    /**
     * Starts at 0, so an initial 0% update is never forwarded.
     */
    private int lastPercent;

    BufferingListener(MediaPlayerImpl mediaPlayerImpl) {
        this.player = mediaPlayerImpl;
        lastPercent = 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (lastPercent != percent) {
            Log.i(player.tag, "percent:" + percent);
            lastPercent = percent;
            Message msg = new Message();
            msg.what = 4;
            msg.obj = percent;
            if (player.handler != null) {
                player.handler.sendMessage(msg);
            }
        }
    }

}

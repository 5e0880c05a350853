/*
 * Posts message 3 to the player's handler when a seek finishes, logging the reached position and
 * the duration; the player's state is left unchanged.
 */
package com.melnolin.core.play;

import android.media.MediaPlayer;
import android.util.Log;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final MediaPlayerImpl player;

    SeekCompleteListener(MediaPlayerImpl mediaPlayerImpl) {
        this.player = mediaPlayerImpl;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.i(player.tag, "onSeekComplete:" + mp.getCurrentPosition() + " " + mp.getDuration());
        if (player.handler != null) {
            player.handler.sendEmptyMessage(3);
        }
    }
}

/*
 * Moves the player from preparing (4) to prepared (8) and posts message 1. A prepared callback
 * that arrives in any other state, such as after reset has set 1, is ignored.
 */
package com.melnolin.core.play;

import android.media.MediaPlayer;
import android.util.Log;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayerImpl player;

    PreparedListener(MediaPlayerImpl mediaPlayerImpl) {
        this.player = mediaPlayerImpl;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i(player.tag, "onPrepared");
        if (player.state == 4) {
            player.state = 8;
            if (player.handler != null) {
                player.handler.sendEmptyMessage(1);
            }
        }
    }
}

/*
 * At the end of playback, marks the wrapped player completed (state 128) and posts message 2 to
 * its handler. Nothing is posted after stop or reset, because both clear that handler.
 */
package com.melnolin.core.play;

import android.media.MediaPlayer;
import android.util.Log;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerImpl player;

    CompletionListener(MediaPlayerImpl mediaPlayerImpl) {
        this.player = mediaPlayerImpl;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(player.tag, "onCompletion");
        player.state = 128;
        if (player.handler != null) {
            player.handler.sendEmptyMessage(2);
        }
    }
}

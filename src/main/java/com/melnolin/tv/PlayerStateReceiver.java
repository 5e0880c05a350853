/*
 * Updates the player screen's controls from the playback broadcasts the activity registers for.
 * The preparing and prepared actions drive the play button and start the progress timer.
 * Completion moves the queue to the next song and plays it. URL failure, no-right and error reset
 * the button to a clickable play icon, while the login, URL-progress, seek-complete and buffer
 * actions change nothing.
 */
package com.melnolin.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melnolin.core.PlaybackController;
import com.melnolin.tv.data.PlayQueue;

class PlayerStateReceiver extends BroadcastReceiver
{

    final PlayerActivity playerActivity;

    PlayerStateReceiver(PlayerActivity playeractivity)
    {
        playerActivity = playeractivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("PlayerActivity", "onReceive action:" + intent.getAction());
        if(!intent.getAction().equals("com.melnolin.tv.login"))
        {
            // The play icon shows while preparing; the enabled state is left to playSong, which
            // already disabled the button.
            if(intent.getAction().equals("com.melnolin.tv.play.preparing"))
                playerActivity.playButton.setBackgroundResource(R.drawable.ic_play);
            else
            if(intent.getAction().equals("com.melnolin.tv.play.prepared"))
            {
                playerActivity.playButton.setBackgroundResource(R.drawable.ic_pause);
                playerActivity.playButton.setEnabled(true);
                if(PlaybackController.getInstance().getDuration() > 0)
                    playerActivity.progressBar.setMax(PlaybackController.getInstance().getDuration());
                // LocalBroadcastManager delivers on the main thread, and startProgressTimer
                // schedules only once, so repeated prepared broadcasts add no extra ticks.
                playerActivity.startProgressTimer();
            } else
            if(intent.getAction().equals("com.melnolin.tv.play.complete"))
                playerActivity.playSong(PlayQueue.getInstance().next());
            else
            if(!intent.getAction().equals("com.melnolin.tv.play.gettingurl") && !intent.getAction().equals("com.melnolin.tv.play.geturl_ok"))
                if(intent.getAction().equals("com.melnolin.tv.play.geturl_failed"))
                {
                    // After a failure the button is re-enabled so a click can retry: with the
                    // controller neither playing nor paused, onClick plays the queue's current
                    // song.
                    playerActivity.playButton.setBackgroundResource(R.drawable.ic_play);
                    playerActivity.playButton.setEnabled(true);
                } else
                if(intent.getAction().equals("com.melnolin.tv.play.noright"))
                {
                    playerActivity.playButton.setBackgroundResource(R.drawable.ic_play);
                    playerActivity.playButton.setEnabled(true);
                } else
                if(intent.getAction().equals("com.melnolin.tv.play.error"))
                {
                    playerActivity.playButton.setBackgroundResource(R.drawable.ic_play);
                    playerActivity.playButton.setEnabled(true);
                }
        }
    }
}

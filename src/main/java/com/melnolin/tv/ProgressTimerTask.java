/*
 * Runs on the Timer's thread at every tick and only posts message 1 to uiHandler, which draws
 * progress on its own thread.
 */
package com.melnolin.tv;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{

    final PlayerActivity playerActivity;

    ProgressTimerTask(PlayerActivity playeractivity)
    {
        playerActivity = playeractivity;
    }

    @Override
    public void run()
    {
        playerActivity.uiHandler.sendMessage(playerActivity.uiHandler.obtainMessage(1));
    }
}

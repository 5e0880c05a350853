/*
 * Dialog click listener that quits the whole app through the activity's OMApplication, whichever
 * button index it receives.
 */
package com.melnolin.tv;

import android.content.DialogInterface;

class MainExitConfirmListener implements android.content.DialogInterface.OnClickListener
{

    final MainActivity mainActivity;

    MainExitConfirmListener(MainActivity main)
    {
        mainActivity = main;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        ((OMApplication)mainActivity.getApplication()).quitApp();
    }
}

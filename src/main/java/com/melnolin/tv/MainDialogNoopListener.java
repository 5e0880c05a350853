/*
 * Dialog click listener whose onClick does nothing, for a button that needs no action beyond the
 * click itself.
 */
package com.melnolin.tv;

import android.content.DialogInterface;

class MainDialogNoopListener implements android.content.DialogInterface.OnClickListener
{

    final MainActivity mainActivity;

    MainDialogNoopListener(MainActivity main)
    {
        mainActivity = main;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
    }
}

/*
 * Binds the playback service into the app. On connect it wraps the binder, hands it to the shared
 * PlaybackController together with the app's handler and marks the app bound. On disconnect it
 * detaches the controller and clears the service reference.
 */
package com.melnolin.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.melnolin.core.PlaybackController;
import com.melnolin.core.ServiceStub;

class PlaybackServiceConnection implements ServiceConnection
{

    final OMApplication app;

    PlaybackServiceConnection(OMApplication application)
    {
        app = application;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        Log.i("OMApplication", "onServiceConnected");
        // The binder is wrapped before attach so the controller receives a usable interface.
        app.playService = ServiceStub.asInterface(ibinder);
        PlaybackController.getInstance().attach(app, app.playService);
        // Setting the handler lets the controller report its events back through app.handler.
        PlaybackController.getInstance().setHandler(app.handler);
        app.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        Log.i("OMApplication", "onServiceDisconnected");
        PlaybackController.getInstance().disconnect();
        app.playService = null;
    }
}

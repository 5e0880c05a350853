/*
 * Hosts the playback controller as a bound service. onCreate starts a HandlerThread and builds a
 * ServiceHandler on its looper, which PlayController receives so that its messages are handled off
 * the main thread. onDestroy releases the controller, stops that looper, saves the music cache and
 * then kills the whole process. onUnbind returns true so that later binds go through onRebind.
 */
package com.melnolin.core.play;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.melnolin.core.IClient;
import com.melnolin.core.ServiceStub;

public class OMService extends Service {
	
	final String TAG = OMService.class.getSimpleName();
	PlayController playController = null;
	private AudioManager audioManager = null;
	HandlerThread handlerThread = null;
	Object lock = new Object();
	IClient playCallback = null;
	ServiceHandler messageHandler = null;
	
	private final ServiceStub binder = new ServiceBinder(this);
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
    
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind");
		return binder;
	}
	
	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();
		handlerThread = new HandlerThread("client message send thread");
		handlerThread.start();
		messageHandler = new ServiceHandler(this, handlerThread.getLooper());
		// The handler must exist before the controller, since the controller is built with it.
		playController = new PlayController(messageHandler);
	}
	
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		playController.release();
		// Quitting the looper after release lets messages posted during release still be queued
		// first.
		handlerThread.getLooper().quit();
		MusicCache.getInstance().saveAndCount();
		super.onDestroy();
		// Ends the entire app process, not just this service, once destruction is done.
		android.os.Process.killProcess(android.os.Process.myPid());
    }
	
	@Override
	public void onRebind(Intent intent) {
		Log.i(TAG, "onRebind");
		super.onRebind(intent);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart");
	    super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
	    super.onStartCommand(intent, flags, startId);
		// If the system kills the service, it restarts it and delivers the last intent again.
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
		super.onUnbind(intent);
		return true;
	}
}

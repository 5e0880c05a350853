/*
 * Runs doWork in a loop until it returns false or stop() sets the volatile stopped flag, then
 * calls onWorkFinished once; subclasses override both hooks.
 */
package com.melnolin.core;

import android.util.Log;

public class RunnableBase implements Runnable {
	private static final String TAG = RunnableBase.class.getSimpleName();
	public volatile boolean stopped = false;
	
	protected boolean doWork()
	{
		Log.i(TAG, "RunnableBase doWork");
		return false;
	}
	
	protected void onWorkFinished()
	{
	    
	}
	
	public void stop()
	{
		stopped = true;
	}
	@Override
	public void run() {
		while (!stopped) {
			if (!doWork()) {
				stopped = true;
			}
		}
		onWorkFinished();
	}
}

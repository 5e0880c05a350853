package com.melnolin.core.play;

import android.os.Handler;

/**
 * Common surface for the playback engines; the controller switches between subclasses and reads
 * their state through getState.
 */
public abstract class BasePlayer {

	protected OnPreparedListener preparedListener = null;
	protected OnStatusListener statusListener = null;
	protected OnStopListener stopListener = null;
	protected OnCompletionListener completionListener = null;
	protected OnErrorListener errorListener = null;

	// Returns the player state code; MediaPlayerImpl uses 1 idle, 2 initialized,
	// 4 preparing, 8 prepared, 16 started, 32 paused, 64 stopped,
	// 128 completed, 256 released, -1 and -2 error.
	public abstract int getState();
	
	/**
	 * Takes a position in milliseconds; MediaPlayerImpl returns it unchanged even when the seek
	 * fails.
	 */
	public abstract long seek(long position);

	public abstract void setVolume(float leftVolume, float rightVolume);

	public abstract void setHandler(Handler handler);

	public void setCompletionListener(OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setErrorListener(OnErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setPreparedListener(OnPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public void setStopListener(OnStopListener stopListener) {
		this.stopListener = stopListener;
	}

	public abstract void setDataSource(String path);

	/**
	 * MediaPlayerImpl ignores songId and canCache.
	 */
	public abstract void setNetworkDataSource(String songId, String playUrl,
			boolean canCache);

	public abstract void start();

	public abstract void stop();
	
	public abstract void pause();

	public abstract void reset();

	public abstract boolean isPlaying();

	public abstract int getDuration();

	public abstract int getCurrentPosition();
}

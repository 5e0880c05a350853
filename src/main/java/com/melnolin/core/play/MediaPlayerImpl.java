/*
 * Wraps an Android MediaPlayer and mirrors its lifecycle in the int field state, using the codes
 * listed on BasePlayer, so callers can check state without touching the native player. The
 * listener classes receive the MediaPlayer callbacks, update state and post codes to handler: 0
 * preparing, 1 prepared, 2 completed, 3 seek done, 4 buffering percent, -1 error. An exception
 * from a native call sets state to -2 instead of propagating. State 0 lasts only until the
 * constructor's initMediaPlayer sets 1.
 */
package com.melnolin.core.play;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

public class MediaPlayerImpl extends BasePlayer {

	final String tag = MediaPlayerImpl.class.getSimpleName();
	MediaPlayer mediaPlayer = null;
	int state = 0;
	/**
	 * Null until setHandler is called; stop, reset and release clear it, so later callbacks post
	 * nothing until a handler is set again.
	 */
	Handler handler = null;
	/**
	 * Each listener is created once per wrapper and reattached to every new MediaPlayer in
	 * initMediaPlayer.
	 */
	MediaPlayer.OnCompletionListener onCompletionListener = new CompletionListener(
			this);
	MediaPlayer.OnPreparedListener onPreparedListener = new PreparedListener(
			this);
	MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(
			this);
	MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(
			this);
	MediaPlayer.OnErrorListener onErrorListener = new ErrorListener(this);

	public MediaPlayerImpl() {
		initMediaPlayer();
	}

	/**
	 * Builds a fresh MediaPlayer on the music stream and hooks up every listener before any source
	 * is set, then marks it idle (1).
	 */
	private void initMediaPlayer() {
		Log.i(tag, "initMediaPlayer");
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 音乐
		mediaPlayer.setOnPreparedListener(onPreparedListener);
		mediaPlayer.setOnCompletionListener(onCompletionListener);
		mediaPlayer.setOnErrorListener(onErrorListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener);

		state = 1;
	}

	@Override
	public int getState() {
		return state;
	}
	
	@Override
	public long seek(long position) {
		Log.i(tag, "seek:" + position);
		try {
			// The cast to int truncates positions above Integer.MAX_VALUE ms. The requested
			// position is returned whether or not seekTo succeeded; a failure shows only as state
			// -2.
			mediaPlayer.seekTo((int) position);
		} catch (Exception e) {
			state = -2;
			e.printStackTrace();
		}
		return position;
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	@Override
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public synchronized void setDataSource(String path) {
		Log.i(tag, "setDataSource,path:" + path);
		try {
			// An error released the old player; a new source gets a new one.
			if (mediaPlayer == null) {
				initMediaPlayer();
			}
			// The reset returns the player to idle, so setting a source is legal whatever state
			// came before.
			mediaPlayer.reset();
			state = 1;
			mediaPlayer.setDataSource(path);
			state = 2;
			// Goes straight to preparing (4) before prepareAsync, because PreparedListener
			// advances to 8 only when it finds state 4.
			state = 4;
			Log.i(tag, "currentPlayerState1:" + state);
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
			// Returns at once; success arrives through PreparedListener and failure through
			// ErrorListener.
			mediaPlayer.prepareAsync();
			Log.i(tag, "currentPlayerState2:" + state);
		} catch (Exception e) {
			state = -2;
			e.printStackTrace();
		}
	}

	@Override
	public void setNetworkDataSource(String songId, String playUrl,
			boolean canCache) {
		// songId and canCache are dropped, and the URL takes the same path as a local file.
		setDataSource(playUrl);
	}

	public void release() {
		Log.i(tag, "release");
		try {
			// Cleared first so no callback posts to a handler after release.
			handler = null;
			if (mediaPlayer != null) {
				mediaPlayer.release();
				state = 256;
			}
		} catch (Exception e) {
			state = -2;
			e.printStackTrace();
		}
	}

	@Override
	public void start() {
		Log.i(tag, "start");
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
				state = 16;
			}
		} catch (Exception e) {
			state = -2;
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		Log.i(tag, "stop");
		try {
			// Dropping the handler means callbacks reach nobody until setHandler runs again;
			// PlayController calls it in both of its data-source methods.
			handler = null;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				state = 64;
			}
		} catch (Exception e) {
			state = -2;
			e.printStackTrace();
		}
	}

	@Override
	public void pause() {
		Log.i(tag, "pause");
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				state = 32;
			}
		} catch (Exception e) {
			state = -2;
			e.printStackTrace();
		}
	}

	@Override
	public void reset() {
		Log.i(tag, "reset");
		try {
			handler = null;
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				state = 1;
			}
		} catch (Exception e) {
			state = -2;
			e.printStackTrace();
		}
	}

	@Override
	public boolean isPlaying() {
		// Returns false when there is no player; if the query throws, it also returns false and
		// sets state -2.
		boolean isplaying = false;
		if (mediaPlayer != null) {
			try {
				isplaying = mediaPlayer.isPlaying();
			} catch (Exception e) {
				state = -2;
			}
		}
		return isplaying;
	}

	@Override
	public int getDuration() {
		// -1 means there is no player or the query threw; otherwise the value is MediaPlayer's
		// duration in ms.
		int duration = -1;
		if (mediaPlayer != null) {
			try {
				duration = mediaPlayer.getDuration();
			} catch (Exception e) {
				state = -2;
			}
		}
		return duration;
	}

	@Override
	public int getCurrentPosition() {
		int currentPos = -1;
		if (mediaPlayer != null) {
			try {
				currentPos = mediaPlayer.getCurrentPosition();
			} catch (Exception e) {
				state = -2;
			}
		}
		return currentPos;
	}
}

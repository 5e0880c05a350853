/*
 * Gates each playback command on the current player's state code, so only calls suited to that
 * state reach the engine. It holds a MediaPlayerImpl and an AudioPlayer and points currentPlayer
 * at one of them. Both data-source methods reset players and switch currentPlayer to audioPlayer
 * before loading. start, stop and pause post message 9 to the handler before calling the player.
 * release must come last: it nulls every player reference, so any later call throws
 * NullPointerException.
 */
package com.melnolin.core.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 音乐播放
 */
public class PlayController {

	private final String tag = PlayController.class.getSimpleName();

	private MediaPlayerImpl mediaPlayer = null;
	private AudioPlayer audioPlayer = null;
	/**
	 * Starts as mediaPlayer; every state check and command goes through this reference.
	 */
	private BasePlayer currentPlayer = null;
	/**
	 * Receives message 9 directly, and is handed to the current player on each new data source so
	 * the player's callbacks reach the same handler.
	 */
	private Handler handler = null;

	public PlayController(Handler handler) {
		this.handler = handler;
		mediaPlayer = new MediaPlayerImpl();
		audioPlayer = new AudioPlayer();
		currentPlayer = mediaPlayer;
	}

	/**
	 * arg1 is the state before the call and arg2 the target state. The target is sent even if the
	 * player call that follows fails.
	 */
	private void notifyStateChange(int oldstate, int newstate) {
		Log.d(tag, "oldstate:" + oldstate + " newstate:" + newstate);
		Message msg = new Message();
		msg.what = 9;
		msg.arg1 = oldstate;
		msg.arg2 = newstate;
		handler.sendMessage(msg);
	}

	public long seek(long position) {
		Log.i(tag, "seek:" + position);
		int currentPlayerState = currentPlayer.getState();
		Log.i(tag, "currentPlayerState:" + currentPlayerState);
		// A seek is allowed only once the source is prepared: states prepared, started, paused or
		// completed.
		if (currentPlayerState == 8
				|| currentPlayerState == 16
				|| currentPlayerState == 32
				|| currentPlayerState == 128) {
			// Clamps the position into [0, duration]. For example, with a duration of 180000, -500
			// becomes 0 and 200000 becomes 180000.
			if (position < 0) {
				position = 0;
			}
			if (position > getDuration()) {
				position = getDuration();
			}
			currentPlayer.seek((int) position);
			return position;
		}
		// -1 tells the caller the seek was refused in the current state.
		return -1;
	}

	public void start() {
		Log.i(tag, "start");
		int currentPlayerState = currentPlayer.getState();
		Log.i(tag, "currentPlayerState >>> " + currentPlayerState);
		// Accepts the same four states as seek. Calling start while already started (16) still
		// posts message 9 and calls start again.
		if (currentPlayerState == 8
				|| currentPlayerState == 16
				|| currentPlayerState == 32
				|| currentPlayerState == 128) {
			notifyStateChange(currentPlayerState, 16);
			currentPlayer.start();
		}
	}

	public void setVolume(float leftVolume, float rightVolume) {
		currentPlayer.setVolume(leftVolume, rightVolume);
	}

	public synchronized void setDataSource(String path) {
		// Resets whichever player was current and then mediaPlayer; for mediaPlayer this also
		// clears its handler.
		currentPlayer.reset();
		mediaPlayer.reset();
		// After this, every state query reads audioPlayer, not mediaPlayer.
		currentPlayer = audioPlayer;
		// Reattached on each load, because MediaPlayerImpl's reset and stop clear its handler.
		currentPlayer.setHandler(handler);
		currentPlayer.setDataSource(path);
	}

	public synchronized void setNetworkDataSource(String songId,
			String playUrl, boolean canCache) {
		// Resets the current player and then audioPlayer, which is the player loaded next.
		currentPlayer.reset();
		audioPlayer.reset();
		currentPlayer = audioPlayer;
		currentPlayer.setHandler(handler);
		currentPlayer.setNetworkDataSource(songId, playUrl, canCache);
	}

	public void stop() {
		Log.i(tag, "stop");
		int currentPlayerState = currentPlayer.getState();
		Log.i(tag, "currentPlayerState >>> " + currentPlayerState);
		// Besides 512, stopping needs a prepared, started, paused or completed player; idle and
		// preparing players are left alone.
		if (currentPlayerState == 512
				|| currentPlayerState == 8
				|| currentPlayerState == 16
				|| currentPlayerState == 32
				|| currentPlayerState == 128) {
			notifyStateChange(currentPlayerState, 64);
			currentPlayer.stop();
		}
	}

	public void pause() {
		Log.i(tag, "pause");
		int currentPlayerState = currentPlayer.getState();
		Log.i(tag, "currentPlayerState:" + currentPlayerState);
		// Pausing works only from 512, started or paused; a player that is prepared but not
		// started (8) is not paused.
		if (currentPlayerState == 512
				|| currentPlayerState == 16
				|| currentPlayerState == 32) {
			notifyStateChange(currentPlayerState, 32);
			currentPlayer.pause();
		}
	}

	public void reset() {
		Log.i(tag, "reset");
		int currentPlayerState = currentPlayer.getState();
		// Of the listed codes, preparing (4), released (256) and -2 skip the reset, as does state
		// 0.
		if (currentPlayerState == 512
				|| currentPlayerState == 1
				|| currentPlayerState == 2
				|| currentPlayerState == 8
				|| currentPlayerState == 16
				|| currentPlayerState == 64
				|| currentPlayerState == 32
				|| currentPlayerState == 128
				|| currentPlayerState == -1) {
			currentPlayer.reset();
		}
	}

	public boolean isPaused() {
		return currentPlayer.getState() == 32;
	}

	public boolean isCompleted() {
		return currentPlayer.getState() == 128;
	}

	public boolean isPreparing() {
		Log.i(tag, "isPreparing");
		int currentPlayerState = currentPlayer.getState();
		Log.i(tag, "currentPlayerState:" + currentPlayerState);
		// State 0 also counts as preparing, along with 4 and 512.
		return currentPlayerState == 4
				|| currentPlayerState == 512
				|| currentPlayerState == 0;
	}

	public boolean isPrepared() {
		Log.i(tag, "isPrepared");
		int currentPlayerState = currentPlayer.getState();
		Log.i(tag, "currentPlayerState:" + currentPlayerState);
		return currentPlayerState == 8;
	}

	public boolean isPlaying() {
		boolean result = false;
		int currentPlayerState = currentPlayer.getState();
		// Asks the player only in these states; in 0, 4, 256, -1 or -2 it returns false without
		// querying it.
		if (currentPlayerState == 1
				|| currentPlayerState == 512
				|| currentPlayerState == 2
				|| currentPlayerState == 8
				|| currentPlayerState == 16
				|| currentPlayerState == 64
				|| currentPlayerState == 32
				|| currentPlayerState == 128) {
			result = currentPlayer.isPlaying();
		}
		return result;
	}

	public int getDuration() {
		int currentPlayerState = currentPlayer.getState();
		// Returns -1 unless the player is prepared, started, paused, stopped or completed;
		// getCurrentPosition below uses the same set.
		if (currentPlayerState == 8
				|| currentPlayerState == 16
				|| currentPlayerState == 32
				|| currentPlayerState == 64
				|| currentPlayerState == 128) {
			return currentPlayer.getDuration();
		}
		return -1;
	}

	public int getCurrentPosition() {
		int currentPlayerState = currentPlayer.getState();
		if (currentPlayerState == 8
				|| currentPlayerState == 64
				|| currentPlayerState == 16
				|| currentPlayerState == 32
				|| currentPlayerState == 128) {
			return currentPlayer.getCurrentPosition();
		}
		return -1;
	}

	public void release() {
		Log.i(tag, "release");
		// Stops the current player, releases the MediaPlayerImpl and only resets audioPlayer, then
		// drops every reference.
		currentPlayer.stop();
		mediaPlayer.release();
		audioPlayer.reset();

		currentPlayer = null;
		audioPlayer = null;
		mediaPlayer = null;
	}
}

package com.melnolin.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.melnolin.tv.data.PlayQueue;
import com.web.bean.InfoSong;

/**
 * The app side of the play service, one per process: every screen plays, pauses and asks the
 * player's state through it. Service events reach the handler given in setHandler as Messages
 * (what, arg1, arg2) with a Bundle of "song", "radio", "duration" and "playtype".
 */
public class PlaybackController {
	private static final String TAG = "PlaybackController";
	private static final Uri CACHED_SONG_URI = Uri.parse("content://com.melnolin.cachesongprovider/cachedsong");
	private static PlaybackController instance = null;

	private Context context;
	private IService service;
	/**
	 * sendMessage reads handler into a local, so the null check and the use see the same handler.
	 */
	volatile Handler handler;
	volatile InfoSong currentSong;
	volatile boolean preparing = false;
	private InfoSong pendingSong = null;
	private volatile int duration = 0;

	private final IClient client = new IClient.Stub() {
		@Override
		public void sendMessage(int what, int arg1, int arg2) {
			Handler h = handler;
			if (h == null) {
				return;
			}
			// A duration of 0 or -1 never overwrites the last known one, so later messages still
			// carry it.
			int d = getDuration();
			if (d > 0) {
				duration = d;
			}
			Message msg = h.obtainMessage(what, arg1, arg2);
			Bundle bundle = new Bundle();
			// This is the song last requested at send time, which may be newer than the one the
			// event is about.
			bundle.putParcelable("song", currentSong);
			bundle.putParcelable("radio", PlayQueue.getInstance().getRadio());
			bundle.putInt("duration", duration);
			bundle.putInt("playtype", PlayQueue.getInstance().getSourceType());
			msg.setData(bundle);
			h.sendMessage(msg);
		}
	};

	private PlaybackController() {
	}

	public static synchronized PlaybackController getInstance() {
		if (instance == null) {
			instance = new PlaybackController();
		}
		return instance;
	}

	public void attach(Context context, IService service) {
		// The application context keeps this process-wide singleton from holding a screen's
		// context.
		this.context = context.getApplicationContext();
		this.service = service;
		if (service != null) {
			try {
				service.registerClient(client);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// play needs both a service and a handler. attach and setHandler each retry the deferred
		// song because either may come last.
		playPending();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
		playPending();
	}

	public void disconnect() {
		if (service != null) {
			try {
				service.unregisterClient(client);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A later attach registers the client again.
		service = null;
	}

	private boolean isConnected() {
		return service != null && handler != null;
	}

	private void playPending() {
		if (pendingSong != null && isConnected()) {
			InfoSong song = pendingSong;
			// Cleared first so the song is played only once; play keeps it pending again only if
			// the connection is gone.
			pendingSong = null;
			play(song);
		}
	}

	/**
	 * Plays the song from its complete cached file if the cache provider has one, otherwise asks
	 * for its play URL and streams it into the cache. Called on the main thread.
	 */
	public void play(InfoSong song) {
		if (song == null) {
			return;
		}
		// Set even when deferred, so getCurrentSong and event messages already name the requested
		// song.
		currentSong = song;
		if (!isConnected()) {
			// played once the service is connected
			pendingSong = song;
			return;
		}
		String path = findCachedPath(song.songId);
		if (path != null) {
			Log.d(TAG, "play cached " + path);
			try {
				service.play(path);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			new GetPlayUrlTask(this, song.songId).execute();
		}
	}

	private String findCachedPath(String songId) {
		if (context == null || songId == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.withAppendedPath(CACHED_SONG_URI, songId),
					null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex("PATH"));
			}
		} catch (Exception e) {
			// an id the provider does not take
			Log.w(TAG, "cache lookup: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** Streams the song from its play URL; songs (not radio) are kept whole in the cache. */
	void playStream(String songId, String playUrl) {
		if (service == null) {
			return;
		}
		try {
			service.playCached(songId, playUrl, PlayQueue.getInstance().getSourceType() == 2);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		if (service != null) {
			try {
				service.start();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void pause() {
		if (service != null) {
			try {
				service.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		// Dropping the deferred song keeps it from starting on a later connect.
		pendingSong = null;
		if (service != null) {
			try {
				service.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isPlaying() {
		try {
			return service != null && service.isPlaying();
		} catch (RemoteException e) {
			return false;
		}
	}

	public boolean isPaused() {
		try {
			return service != null && service.isPaused();
		} catch (RemoteException e) {
			return false;
		}
	}

	public boolean isPreparing() {
		try {
			// The local flag counts even without a service or when the service call fails.
			return preparing || (service != null && service.isPreparing());
		} catch (RemoteException e) {
			return preparing;
		}
	}

	public boolean isCaching() {
		try {
			return service != null && service.isCaching();
		} catch (RemoteException e) {
			return false;
		}
	}

	public int getDuration() {
		try {
			// -1 means no service or a failed call.
			return service != null ? service.getDuration() : -1;
		} catch (RemoteException e) {
			return -1;
		}
	}

	public int getPosition() {
		try {
			return service != null ? service.getPosition() : -1;
		} catch (RemoteException e) {
			return -1;
		}
	}

	public InfoSong getCurrentSong() {
		return currentSong;
	}
}

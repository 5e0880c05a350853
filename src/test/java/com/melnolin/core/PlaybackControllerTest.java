/*
 * Drives PlaybackController end to end under Robolectric. setUp starts StubServer, points
 * MusicCache at fresh temporary folders, binds the real service and idles until the connection
 * callback has attached the controller and installed EventHandler. Each message the service sends
 * is recorded as a (what, arg1, arg2) triple plus its song id. The tests assert the order of those
 * codes with indexOf and indexOfState. Service threads post to the main looper, so the tests pump
 * it by hand through waitFor and run. The last two tests exercise RunnableBase and MediaPlayerImpl
 * directly, without the service.
 */
package com.melnolin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.melnolin.core.play.MediaPlayerImpl;
import com.melnolin.core.play.MusicCache;
import com.melnolin.download.AndroidNetworkSensor;
import com.melnolin.download.DownloaderFactory;
import com.melnolin.stub.StubServer;
import com.web.bean.InfoSong;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays catalog songs through PlaybackController with the real OMService bound, the way the app
 * does after start-up (explicit service intent, cache dirs, network sensor), against the
 * replacement server. A plain Application hosts it, so that only this test binds the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackControllerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	/**
	 * Holds one entry per handled message, in arrival order. Index i here and index i in
	 * eventSongs describe the same message.
	 */
	private final List<int[]> events = new ArrayList<int[]>();
	private final List<String> eventSongs = new ArrayList<String>();
	/**
	 * Holds the "duration" value of the latest message. It is 0 when that message carried none,
	 * because Bundle.getInt defaults to 0.
	 */
	private int lastDuration;
	private PlaybackController controller;

	/** Stands for the app's handler: records each message and starts playback once prepared. */
	private class EventHandler extends Handler {
		EventHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			InfoSong song = (InfoSong) msg.getData().getParcelable("song");
			events.add(new int[] {msg.what, msg.arg1, msg.arg2});
			// A message with no song parcel records null, which keeps this list aligned with
			// events.
			eventSongs.add(song == null ? null : song.songId);
			lastDuration = msg.getData().getInt("duration");
			// Playback does not start on its own. Only this reply to the prepared message (what 1)
			// calls start, which produces the state change the first test expects after code 1.
			if (msg.what == 1) {
				PlaybackController.getInstance().start();
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		StubServer.startForTests();
		System.setProperty("robolectric.bindRealServices", "true");
		app = RuntimeEnvironment.getApplication();
		setNetwork(true);

		// Each test gets empty cache and radio folders from TemporaryFolder, so the cached-song
		// queries see only files written during that test. init runs after both directories are
		// set.
		File cache = tmp.newFolder("cache");
		MusicCache.getInstance().setCacheDir(cache.getPath());
		MusicCache.getInstance().setRadioDir(tmp.newFolder("radio").getPath());
		MusicCache.getInstance().init();
		// The downloader checks connectivity through this sensor. The connectivity state that
		// setNetwork puts on app is what the offline replay depends on.
		DownloaderFactory.getInstance().setNetworkSensor(new AndroidNetworkSensor(app));

		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// The controller receives its service only here, once binding completes. The
				// handler is set right after, so messages sent before this point are not recorded.
				PlaybackController.getInstance().attach(app, ServiceStub.asInterface(binder));
				PlaybackController.getInstance().setHandler(new EventHandler());
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				PlaybackController.getInstance().disconnect();
			}
		};
		// The explicit package makes the action intent resolve inside this app. startService
		// before bindService keeps the service started independently of the binding.
		Intent intent = new Intent("com.melnolin.PlayService").setPackage(app.getPackageName());
		app.startService(intent);
		assertTrue(app.bindService(intent, connection, Context.BIND_AUTO_CREATE));
		// Idling the main looper delivers onServiceConnected, so the controller is attached when
		// setUp returns.
		shadowOf(Looper.getMainLooper()).idle();
		controller = PlaybackController.getInstance();
	}

	private void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connected) {
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			// ShadowNetworkInfo.newInstance takes no type name, so the name field is set directly.
			ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		}
		// A null active network stands for being offline.
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private static InfoSong song(String id) {
		InfoSong song = new InfoSong();
		song.songId = id;
		return song;
	}

	/**
	 * Scanning begins at from, which lets waitFor count only messages that arrived after it
	 * started. Returns -1 when no match is found.
	 */
	private int indexOf(int what, int from) {
		for (int i = from; i < events.size(); i++) {
			if (events.get(i)[0] == what) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Matches a what-9 message whose arg1 and arg2 are the old and new state; for example,
	 * indexOfState(8, 16) finds (9, 8, 16).
	 */
	private int indexOfState(int oldState, int newState) {
		for (int i = 0; i < events.size(); i++) {
			int[] e = events.get(i);
			if (e[0] == 9 && e[1] == oldState && e[2] == newState) {
				return i;
			}
		}
		return -1;
	}

	/** Runs the main looper while the service's threads work, until the message arrives. */
	private void waitFor(int what) throws InterruptedException {
		// Allows the service 20 s. On timeout, the assert message lists the codes received so far,
		// for example "7 5 0 1 9(8->16) ".
		long end = System.currentTimeMillis() + 20000;
		int start = events.size();
		while (indexOf(what, start) < 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("message " + what + " not received; got " + whats(), indexOf(what, start) >= 0);
	}

	/**
	 * Pumps the looper for a fixed time, so that the messages and position changes caused by a
	 * call arrive before the asserts read them.
	 */
	private void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private String whats() {
		StringBuilder sb = new StringBuilder();
		for (int[] e : events) {
			// State messages print as "9(old->new)" and all other messages as their code, each
			// followed by a space.
			sb.append(e[0] == 9 ? "9(" + e[1] + "->" + e[2] + ")" : String.valueOf(e[0])).append(' ');
		}
		return sb.toString();
	}

	private Cursor query(String path) {
		return app.getContentResolver().query(
				Uri.parse("content://com.melnolin.cachesongprovider/" + path), null, null, null, null);
	}

	@Test
	public void songPlaysPausesResumesCompletesAndReplaysFromCache() throws Exception {
		// The controller is a singleton shared across tests, so it is stopped before each new
		// play.
		controller.stop();
		controller.play(song("1001"));
		waitFor(1);
		run(300);
		// URL fetched (7, 5), preparing (0), prepared (1), then started by the handler
		assertTrue(whats(), indexOf(7, 0) < indexOf(5, 0));
		assertTrue(whats(), indexOf(5, 0) < indexOf(0, 0));
		assertTrue(whats(), indexOf(0, 0) < indexOf(1, 0));
		assertTrue(whats(), indexOf(1, 0) < indexOfState(8, 16));
		assertEquals("1001", eventSongs.get(indexOf(1, 0)));
		assertTrue(controller.isPlaying());
		assertFalse(controller.isPaused());
		int duration = controller.getDuration();
		// The song served for 1001 lasts about 3000 ms; the check allows 300 ms either way.
		assertTrue("duration " + duration, Math.abs(duration - 3000) < 300);

		controller.pause();
		run(150);
		assertTrue(controller.isPaused());
		assertFalse(controller.isPlaying());
		int pausedAt = controller.getPosition();
		run(400);
		// The position sampled while paused must not move over the next 400 ms.
		assertEquals(pausedAt, controller.getPosition());
		controller.start();
		run(100);
		assertTrue(controller.isPlaying());
		// Pausing and then resuming must log the 16-to-32 change, and later the 32-to-16 change.
		assertTrue(whats(), indexOfState(16, 32) >= 0 && indexOfState(16, 32) < indexOfState(32, 16));

		waitFor(2);
		// The completion message carries the song's duration in its data.
		assertTrue("duration " + lastDuration, Math.abs(lastDuration - 3000) < 300);
		assertTrue(controller.getPosition() > pausedAt);

		// the complete song is in the cache, found by its own id only
		Cursor row = query("cachedsong/1001");
		assertNotNull(row);
		assertTrue(row.moveToFirst());
		File cached = new File(row.getString(row.getColumnIndex("PATH")));
		assertEquals("1001.mp3", cached.getName());
		// 12225 is the file length the provider records. It is checked in both the cached-song row
		// and the info row.
		assertEquals(12225, row.getInt(row.getColumnIndex("LENGTH")));
		row.close();
		// The id 001 is a substring of 1001 but must not find that row.
		assertNull(query("cachedsong/001"));
		Cursor info = query("cachedsonginfo/1001/mp3");
		assertTrue(info.moveToFirst());
		assertEquals(12225, info.getInt(info.getColumnIndex("LENGTH")));
		info.close();

		// played again with no network: from the cache file, no URL request, no download
		setNetwork(false);
		events.clear();
		controller.stop();
		controller.play(song("1001"));
		waitFor(2);
		// With the network cut, there is no URL request (7) and no error (-1), which shows the
		// cached file was played.
		assertEquals(whats(), -1, indexOf(7, 0));
		assertEquals(whats(), -1, indexOf(-1, 0));
		assertTrue(whats(), indexOf(0, 0) < indexOf(1, 0) && indexOfState(8, 16) >= 0);
	}

	@Test
	public void failingSongsReportTheirError() throws Exception {
		// the media URL answers 404: the error reaches the handler
		controller.stop();
		controller.play(song("1013"));
		waitFor(-1);
		// The URL step (5) still comes before the error, and the error message carries the failing
		// song.
		assertTrue(whats(), indexOf(5, 0) >= 0 && indexOf(5, 0) < indexOf(-1, 0));
		assertEquals("1013", eventSongs.get(indexOf(-1, 0)));
		assertFalse(controller.isPlaying());
		// A failed download leaves no cache row.
		assertNull(query("cachedsong/1013"));

		// a song without rights gets an empty URL: URL failed, nothing is played
		events.clear();
		controller.stop();
		controller.play(song("1010"));
		waitFor(8);
		// The extra 300 ms gives any later preparing message time to arrive; none may appear.
		run(300);
		assertEquals(whats(), -1, indexOf(5, 0));
		assertEquals(whats(), -1, indexOf(0, 0));
		assertFalse(controller.isPreparing());
	}

	@Test
	public void binderResumeAndFocusRegainRestorePlayback() throws Exception {
		controller.stop();
		controller.play(song("1001"));
		waitFor(1);
		run(300);
		// Reflection reaches the binder-side interface, so pause and resume are driven without
		// going through the controller.
		IService service = ReflectionHelpers.getField(controller, "service");
		service.pause();
		run(150);
		assertTrue(controller.isPaused());
		service.resume();
		run(100);
		assertTrue(whats(), controller.isPlaying());

		// a duck lowers the volume to 10%; regaining focus restores it
		Object omService = ReflectionHelpers.getField(service, "service");
		AudioManager.OnAudioFocusChangeListener focus = ReflectionHelpers.getField(omService, "focusListener");
		// Walks the fields from the service down to the current player's AudioTrack, so the volume
		// can be read straight from the track.
		Object player = ReflectionHelpers.getField(ReflectionHelpers.getField(omService, "playController"), "currentPlayer");
		Object track = ReflectionHelpers.getField(player, "audioTrack");
		// The listener is called directly, without a real focus change from AudioManager.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(0.1f, ReflectionHelpers.<Float>getField(track, "mLeftVolume"), 0.001f);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(1f, ReflectionHelpers.<Float>getField(track, "mLeftVolume"), 0.001f);
	}

	@Test
	public void stopDuringWorkEndsTheLoop() {
		final int[] calls = {0};
		RunnableBase work = new RunnableBase() {
			@Override
			protected boolean doWork() {
				stop(); // as another thread does while the work runs
				return ++calls[0] < 3;
			}
		};
		work.run();
		// doWork would ask for three rounds, but stop() inside the first round ends run after it,
		// so calls stays at 1.
		assertEquals(1, calls[0]);
	}

	@Test
	public void mediaPlayerTakesANewSourceAfterAnError() {
		MediaPlayerImpl player = new MediaPlayerImpl();
		// Puts the player into its error state first. ShadowMediaPlayer then needs media info
		// registered for the path before setDataSource accepts it.
		shadowOf(ReflectionHelpers.<MediaPlayer>getField(player, "mediaPlayer")).invokeErrorListener(1, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/song.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		player.setDataSource("/song.mp3");
		// After the earlier error, setDataSource must still bring the player to state 4.
		assertEquals(4, player.getState());
	}
}

/*
 * Checks that RequestManager's loads of recommended albums and singers reach a caller's handler
 * with the expected message codes and data. Each load is called, and await then polls the main
 * looper until the handler has stored a copy of the message.
 */
package com.melnolin.tv.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melnolin.stub.StubServer;
import com.web.bean.AlbumInfo;
import com.web.bean.ArtistInfo;
import com.web.bean.LyricInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The section loads of RequestManager reach the screens' handlers under the codes they expect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestManagerTest {

	/**
	 * Polls for up to 15 s, sleeping 50 ms and then idling the main looper so that the handler
	 * receives posted messages. It removes and returns the first message and fails if none
	 * arrived.
	 */
	private static Message await(List<Message> got) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (got.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no answer", got.isEmpty());
		return got.remove(0);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void albumsAndSingersArriveUnderTheirOwnCodes() throws Exception {
		// This test uses the plain Robolectric runner, so it starts the server itself before any
		// request.
		StubServer.startForTests();
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is stored because the looper recycles the original message after
				// handleMessage returns.
				got.add(Message.obtain(msg));
			}
		};
		RequestManager manager = RequestManager.getInstance();

		manager.loadRecommendedAlbums(new LyricInfo(), handler);
		Message albums = await(got);
		// Albums arrive as code 353, with the manager's own map as the message object. Its "353"
		// and "103" lists have the same size, and "103" holds AlbumInfo items.
		assertEquals(353, albums.what);
		assertSame(manager.recommendedAlbums, albums.obj);
		HashMap<String, ArrayList<Object>> a = (HashMap<String, ArrayList<Object>>) albums.obj;
		assertEquals(a.get("353").size(), a.get("103").size());
		assertTrue(a.get("103").get(0) instanceof AlbumInfo);

		manager.loadRecommendedSingers(new LyricInfo(), handler);
		Message singers = await(got);
		// Singers arrive as code 352; the "352" list is not empty, and "102" holds ArtistInfo
		// items.
		assertEquals(352, singers.what);
		assertSame(manager.recommendedSingers, singers.obj);
		HashMap<String, ArrayList<Object>> s = (HashMap<String, ArrayList<Object>>) singers.obj;
		assertFalse(s.get("352").isEmpty());
		assertTrue(s.get("102").get(0) instanceof ArtistInfo);
	}
}

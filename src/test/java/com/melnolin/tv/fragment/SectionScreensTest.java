/*
 * Drives MainActivity under Robolectric the way a remote control would. Each test starts a fresh
 * activity with Wi-Fi on and no signed-in user, then clicks navigation buttons and sends OK and
 * D-pad left to list rows. It polls the main looper until the expected fragment, row texts or
 * playing song appear. The PlaybackController and PlayQueue singletons carry state between steps,
 * and tearDown stops any playback. Some tests build fragments, handlers, listeners and adapters
 * directly to check edge cases, such as a message arriving after a view is gone or the app leaving
 * the foreground mid-load. The expected search results are computed from stubs/catalog.json rather
 * than written out.
 */
package com.melnolin.tv.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnolin.core.PlaybackController;
import com.melnolin.library.util.storage.StorageUtils;
import com.melnolin.tv.Launcher;
import com.melnolin.tv.MainActivity;
import com.melnolin.tv.OMApplication;
import com.melnolin.tv.R;
import com.melnolin.tv.ShellTestRunner;
import com.melnolin.tv.adapter.PagedAlbumAdapter;
import com.melnolin.tv.adapter.RankedListAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.util.UserSession;
import com.web.bean.AlbumInfo;
import com.web.bean.RankSongInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Each section is opened from the home screen's buttons of MainActivity, as a user does with the
 * D-pad and OK, and shows the replacement server's catalog.
 */
@RunWith(ShellTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SectionScreensTest {
	/**
	 * Built in setUp, and reassigned once in rankAndRadioBearLeavingWhileTheirListIsComing; every
	 * view helper below looks views up through whichever activity this field holds at the time.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		// Network state and the signed-out user are set before the activity is built, so its first
		// screens start from them; the My Music test relies on no user being present to get the
		// login dialog.
		Launcher.wifi();
		UserSession.getInstance().clearUser();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tests begin only after the home grid's adapter has rows, so each one starts from a
		// loaded home screen.
		waitFor("home grid", () -> count(R.id.hot_songs_grid) > 0);
	}

	@After
	public void tearDown() {
		// Playback lives on a singleton reached through getInstance, so it is stopped here rather
		// than left running into the next test.
		if (PlaybackController.getInstance().isPlaying()) {
			PlaybackController.getInstance().stop();
		}
	}

	/** Runs the main looper (its clock too, for the screens' delays) until the condition holds. */
	private void waitFor(String what, Callable<Boolean> condition) {
		// The 15 s deadline is wall-clock time, while each round advances the looper's own clock
		// by 50 ms so posted delays inside the screens fire. The condition is checked after
		// idling, so tasks due in that slice have run. A timeout from assertTrue is an
		// AssertionError, an Error rather than an Exception, so it escapes the catch with its
		// "timed out" message. Exceptions thrown by the condition or by the sleep are rewrapped
		// with the description.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (condition.call()) {
					return;
				}
				assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
				// The short real sleep gives threads other than the main looper wall-clock time to
				// progress between rounds.
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Returns 0 both when the view is not there yet and when it has no adapter, so waitFor
	 * conditions can poll a screen that is still being built. An id that names a view which is not
	 * an AdapterView throws ClassCastException.
	 */
	private int count(int id) {
		View v = view(id);
		Adapter a = v == null ? null : ((AdapterView<?>) v).getAdapter();
		return a == null ? 0 : a.getCount();
	}

	/** The text each row of the list or grid shows in the given text view. */
	private List<String> texts(int listId, int textId) {
		// Each row is made fresh with getView(i, null, list) instead of read from the laid-out
		// children, so rows outside the visible area are included. Every row must contain textId
		// as a TextView.
		AdapterView<?> list = (AdapterView<?>) view(listId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** OK on a row: the adapter's own row view is clicked at that position. */
	private void ok(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) view(listId);
		// A newly inflated row and the adapter's item id go to performItemClick, which calls the
		// list's OnItemClickListener just as OK on a focused row would.
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	private void left(int id) {
		View v = view(id);
		// Only ACTION_DOWN is dispatched, and to the view itself; the tests then check where focus
		// moved.
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
	}

	private Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	private void open(int naviId, final Class<?> screen) {
		// Clicking the navigation button starts the fragment change; the wait ends when the
		// fragment in main_container is an instance of the given class.
		view(naviId).performClick();
		waitFor(screen.getSimpleName(), () -> screen.isInstance(screen()));
	}

	private void assertPlays(final String songId) {
		// Both parts must hold: something is playing, and the queue's current song has the given
		// id, so an earlier song still playing does not pass.
		waitFor("song " + songId + " playing", () -> PlaybackController.getInstance().isPlaying()
				&& songId.equals(PlayQueue.getInstance().getCurrentSong().songId));
	}

	private static JsonObject catalog() throws Exception {
		File f = new File("stubs/catalog.json");
		return JsonParser.parseReader(new FileReader(f)).getAsJsonObject();
	}

	@Test
	public void homeShowsRecommendedSongsAndOkPlaysOne() {
		// The grid's titles in adapter order; positions used below index into this list.
		assertEquals(Arrays.asList("Xylophone Dawn", "Blue River", "Quiet Harbor", "Morning Light",
				"Summer Road", "Golden Hour", "Box of Stars", "Taxi Home", "Fox Trail", "Lux Aeterna"),
				texts(R.id.hot_songs_grid, R.id.song_title));
		// covers load while the grid is at rest, also where two songs share their album's cover
		ViewGroup grid = (ViewGroup) view(R.id.hot_songs_grid);
		// True only when there are exactly ten children and each one's cover is a BitmapDrawable;
		// while fewer children are laid out, the wait goes on.
		waitFor("covers", () -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (!(((ImageView) grid.getChildAt(i).findViewById(R.id.song_cover)).getDrawable() instanceof BitmapDrawable)) {
					return false;
				}
			}
			return grid.getChildCount() == 10;
		});
		// Position 2 is the third title, "Quiet Harbor", whose song id is expected to be 1006; the
		// whole grid of ten songs becomes the queue.
		ok(R.id.hot_songs_grid, 2);
		assertPlays("1006");
		assertEquals(10, PlayQueue.getInstance().getSongs().size());
	}

	@Test
	public void rankListsRanksAndTheirSongs() {
		open(R.id.navi_rank, RankFragment.class);
		// The rank list must hold exactly two rows before OK on the first one opens its songs in
		// listView2.
		waitFor("ranks", () -> count(R.id.listView) == 2);
		assertEquals(Arrays.asList("Top Songs", "New Songs"), texts(R.id.listView, R.id.item_catalog_title));
		ok(R.id.listView, 0);
		waitFor("rank songs", () -> count(R.id.listView2) > 0);
		assertEquals(Arrays.asList("Box of Stars", "Xylophone Dawn", "Pixel Rain", "Fox Trail",
				"Lux Aeterna", "Taxi Home"), texts(R.id.listView2, R.id.program_episode_name));
		// Row 1 of the rank songs is "Xylophone Dawn", expected to play as song 1001. D-pad left
		// from the songs list must move focus back to the rank list.
		ok(R.id.listView2, 1);
		assertPlays("1001");
		view(R.id.listView2).requestFocus();
		left(R.id.listView2);
		assertTrue(view(R.id.listView).hasFocus());
	}

	@Test
	public void recommendTabsPageAndPlay() {
		open(R.id.navi_recommend, RecommendFragment.class);
		tab(R.id.tab_songs);
		// The songs tab shows six rows on its first page.
		waitFor("recommended songs", () -> count(R.id.grid_view) > 0);
		assertEquals(Arrays.asList("Xylophone Dawn", "Blue River", "Quiet Harbor", "Morning Light",
				"Summer Road", "Golden Hour"), texts(R.id.grid_view, R.id.title));
		view(R.id.pageview).findViewById(R.id.page_next).performClick();
		// Page two holds the remaining 4 of the 10 songs, since 10 − 6 = 4.
		waitFor("second page", () -> count(R.id.grid_view) == 4);
		assertEquals(Arrays.asList("Box of Stars", "Taxi Home", "Fox Trail", "Lux Aeterna"),
				texts(R.id.grid_view, R.id.title));
		// Position 1 on page two is "Taxi Home", expected as 1009. Left from the grid returns
		// focus to the songs tab.
		ok(R.id.grid_view, 1);
		assertPlays("1009");
		view(R.id.grid_view).requestFocus();
		left(R.id.grid_view);
		assertTrue(view(R.id.tab_songs).hasFocus());

		tab(R.id.tab_singers);
		// Every tab puts its grid under the same id, grid_view, so the wait also requires the new
		// fragment type in recommend_list; otherwise the previous tab's grid could satisfy the
		// count.
		waitFor("singers", () -> screenIn(R.id.recommend_list) instanceof SingerFragment && count(R.id.grid_view) > 0);
		assertEquals(Arrays.asList("Anna Berg", "Liu Chen", "Moon Trio", "Kite Band"), texts(R.id.grid_view, R.id.title));
		// OK on the first singer starts song 1001.
		ok(R.id.grid_view, 0);
		assertPlays("1001");

		tab(R.id.tab_albums);
		waitFor("albums", () -> screenIn(R.id.recommend_list) instanceof AlbumFragment && count(R.id.grid_view) > 0);
		// For albums, only the row count and the first title are checked.
		assertEquals(4, count(R.id.grid_view));
		assertEquals("First Light", texts(R.id.grid_view, R.id.title).get(0));

		tab(R.id.tab_songlists);
		waitFor("song lists", () -> screenIn(R.id.recommend_list) instanceof SonglistFragment && count(R.id.grid_view) > 0);
		assertEquals(Arrays.asList("Morning Mix", "Night Drive", "Jazz Corner"), texts(R.id.grid_view, R.id.title));
		// OK on the first song list plays 1002 and queues that list's four songs.
		ok(R.id.grid_view, 0);
		assertPlays("1002");
		assertEquals(4, PlayQueue.getInstance().getSongs().size());
	}

	/** D-pad onto a tab (its focus opens it), then OK. */
	private void tab(int id) {
		// Focus comes first because focusing a tab is what opens it; the click then acts as OK.
		view(id).requestFocus();
		view(id).performClick();
	}

	private Fragment screenIn(int containerId) {
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	@Test
	public void radioListsTypesRadiosAndPlaysARadio() {
		open(R.id.navi_radio, RadioFragment.class);
		// Exactly two radio types are expected; OK on the first loads its radios into gridView1.
		waitFor("radio types", () -> count(R.id.list) == 2);
		assertEquals(Arrays.asList("Mood", "Style"), texts(R.id.list, R.id.item_name));
		ok(R.id.list, 0);
		waitFor("radios", () -> count(R.id.gridView1) > 0);
		assertEquals(Arrays.asList("Calm Radio", "Energy Radio"), texts(R.id.gridView1, R.id.name));
		ok(R.id.gridView1, 0);
		waitFor("radio playing", () -> PlaybackController.getInstance().isPlaying());
		// The queue order of a radio is not asserted: ids are sorted before comparing, so only
		// which four songs are queued counts.
		List<String> ids = new ArrayList<String>();
		for (com.web.bean.InfoSong s : PlayQueue.getInstance().getSongs()) {
			ids.add(s.songId);
		}
		java.util.Collections.sort(ids);
		assertEquals(Arrays.asList("1002", "1004", "1006", "1011"), ids);
		// Left from the radio grid must return focus to the type list.
		view(R.id.gridView1).requestFocus();
		left(R.id.gridView1);
		assertTrue(view(R.id.list).hasFocus());
	}

	@Test
	public void myMusicAsksForLoginThenListsTheUsersFolders() {
		view(R.id.navi_mine).performClick();
		// idle() runs the posted work of the click. Without a user, the login dialog shows and
		// HomeFragment stays in main_container.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertTrue(screen() instanceof HomeFragment);
		((EditText) login.findViewById(R.id.input_username)).setText("wwww@mail.example");
		((EditText) login.findViewById(R.id.input_password)).setText("PASSWORD_PLACEHOLDER");
		login.findViewById(R.id.btn_login).performClick();
		// More than one row is required, so the wait outlasts a list that holds only its first
		// folder.
		waitFor("my music", () -> screen() instanceof MyMusicFragment && count(R.id.items) > 1);
		assertEquals(Arrays.asList("我的最爱", "Evening"), texts(R.id.items, R.id.filter_name));
		// OK on the second folder lists its two songs. Going back to row 0 lists the favourites,
		// one song, and that folder's value cell then reads "1".
		ok(R.id.items, 1);
		waitFor("folder songs", () -> count(R.id.folder_song_list) > 0);
		assertEquals(Arrays.asList("Lux Aeterna", "Summer Road"), texts(R.id.folder_song_list, R.id.program_episode_name));
		ok(R.id.items, 0);
		waitFor("favourite songs", () -> count(R.id.folder_song_list) == 1);
		assertEquals(Arrays.asList("Xylophone Dawn"), texts(R.id.folder_song_list, R.id.program_episode_name));
		assertEquals("1", texts(R.id.items, R.id.filter_value).get(0));
		// OK on the favourite song plays 1001; left from the song list returns focus to the folder
		// list.
		ok(R.id.folder_song_list, 0);
		assertPlays("1001");
		view(R.id.folder_song_list).requestFocus();
		left(R.id.folder_song_list);
		assertTrue(view(R.id.items).hasFocus());
	}

	@Test
	public void searchShowsHotWordsSuggestionsAndExactlyTheMatchingSongs() throws Exception {
		open(R.id.navi_search, SearchFragment.class);
		// The first history button first shows the hot word "Rain"; typing "x" must replace it
		// with a suggestion containing x, in any case.
		waitFor("hot words", () -> "Rain".equals(((TextView) view(R.id.history_button_1)).getText().toString()));
		((EditText) view(R.id.search_input)).setText("x");
		waitFor("suggestions", () -> !"Rain".equals(((TextView) view(R.id.history_button_1)).getText().toString()));
		assertTrue(((TextView) view(R.id.history_button_1)).getText().toString().toLowerCase(Locale.ROOT).contains("x"));
		view(R.id.search_button).performClick();
		waitFor("results", () -> count(R.id.song_list_view) > 0);

		// Expected results are the catalog songs, in catalog order, whose lowercased
		// name|singer|album joined string contains "x" and whose status is not "0". "Box of
		// Stars", for instance, qualifies by its name alone.
		List<String> expected = new ArrayList<String>();
		for (JsonElement e : catalog().getAsJsonArray("songs")) {
			JsonObject s = e.getAsJsonObject();
			String all = (s.get("name").getAsString() + "|" + s.get("singerName").getAsString() + "|"
					+ s.get("albumName").getAsString()).toLowerCase(Locale.ROOT);
			if (all.contains("x") && !"0".equals(s.get("status").getAsString())) {
				expected.add(s.get("name").getAsString());
			}
		}
		assertEquals(expected, texts(R.id.song_list_view, R.id.item_title));
		AbsListView results = (AbsListView) view(R.id.song_list_view);
		// The click goes to item_row_layout inside a fresh row rather than through
		// performItemClick, so the row's own click handler is what must start song 1001.
		results.getAdapter().getView(0, null, results).findViewById(R.id.item_row_layout).performClick();
		assertPlays("1001");
	}

	@Test
	public void updateDialogAppearsAndDownloadsTheServersFile() throws Exception {
		final android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
		// The update prompt appears without any user action once the activity is up; the wait is
		// for its fragment under the tag "update".
		waitFor("update dialog", () -> fm.findFragmentByTag("update") != null);
		UpdateConfirmDialog confirm = (UpdateConfirmDialog) fm.findFragmentByTag("update");
		assertTrue(confirm.getDialog().isShowing());
		confirm.getDialog().findViewById(R.id.confirm).performClick();
		// Running the pending transactions attaches the progress dialog fragment now, so the
		// lookup by its tag on the next line finds it.
		fm.executePendingTransactions();
		// The reference is kept because the fragment is later removed, yet its percentText is
		// still read after that.
		final DownloadProgressDialog progress = (DownloadProgressDialog) fm.findFragmentByTag("vatating");
		assertTrue(progress.getDialog().isShowing());
		final byte[] server = Files.readAllBytes(new File("stubs/media/update.apk").toPath());
		final File apk = new File(StorageUtils.getDirectory(activity, "download"), "update.apk");
		// the dialog follows the download to 100% and closes when the file is complete
		waitFor("downloaded", () -> fm.findFragmentByTag("vatating") == null);
		assertEquals("100%", progress.percentText.getText().toString());
		assertArrayEquals(server, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void pagedAdaptersCountTheRowsTheyCanShow() {
		// two recommended-album entries, but only the first album's details came with them
		HashMap<String, ArrayList<Object>> map = new HashMap<String, ArrayList<Object>>();
		// Two entries under "353" but only one AlbumInfo under "103": the count of 1 shows the
		// adapter counts rows it has album details for, not entries.
		map.put("353", new ArrayList<Object>());
		for (String id : new String[] { "3001", "3002" }) {
			RankSongInfo entry = new RankSongInfo();
			entry.albumId = id;
			entry.reason = "Popular";
			map.get("353").add(entry);
		}
		AlbumInfo album = new AlbumInfo();
		album.albumId = "3001";
		album.albumName = "First Light";
		map.put("103", new ArrayList<Object>(Arrays.asList(album)));
		PagedAlbumAdapter albums = new PagedAlbumAdapter(activity, OMApplication.getInstance().getImageLoader(), map, 6);
		assertEquals(1, albums.getCount());
		assertEquals("First Light", ((TextView) albums.getView(0, null, null).findViewById(R.id.title)).getText().toString());
		// an album without its entry shows no reason, not another album's
		AlbumInfo other = new AlbumInfo();
		// A second album, 3009, is added with no matching entry; row 1 is that album, and its
		// subtitle2 must be empty.
		other.albumId = "3009";
		map.get("103").add(other);
		albums = new PagedAlbumAdapter(activity, OMApplication.getInstance().getImageLoader(), map, 6);
		assertEquals("", ((TextView) albums.getView(1, null, null).findViewById(R.id.subtitle2)).getText().toString());
		// a rank whose answer holds no ranked entries ("306") shows an empty list
		assertEquals(0, new RankedListAdapter(activity, activity.getLayoutInflater(),
				new HashMap<String, ArrayList<Object>>(), 8).getCount());
	}

	@Test
	public void oneLeftPressOnAFolderSongReachesTheActivityOnce() {
		// The fragment is never attached; only its listener field and the key listener built on it
		// are used.
		FolderSongsFragment folder = new FolderSongsFragment();
		final List<String> presses = new ArrayList<String>();
		folder.listener = (tag, keyCode) -> presses.add(tag);
		FolderKeyListener keys = new FolderKeyListener(folder);
		View list = new View(activity);
		// A left press arrives as a down event and then an up event for the same key; the listener
		// must record the fragment's tag once, not twice.
		keys.onKey(list, KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		keys.onKey(list, KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(Arrays.asList("VCFolderSongs"), presses);
	}

	@Test
	public void aFavouriteCountBeforeTheFoldersArriveIsLeftForLater() {
		MyMusicFragment mine = new MyMusicFragment();
		// The broadcast carries a favourite count to a fragment whose folder list never loaded;
		// the adapter must stay null rather than be built from the count alone.
		new MyLoveReceiver(mine).onReceive(activity, new Intent("com.melnolin.mylove").putExtra("lovenumber", "1"));
		assertNull(mine.adapter);
	}

	@Test
	public void recommendBearsLeavingWhileATabIsStillComing() {
		open(R.id.navi_recommend, RecommendFragment.class);
		tab(R.id.tab_songs);
		waitFor("songs tab", () -> screenIn(R.id.recommend_list) instanceof SongFragment);
		// The songs fragment is kept before switching tabs, so its handler can be fed a message
		// after it has been replaced.
		SongFragment songs = (SongFragment) screenIn(R.id.recommend_list);
		// the app goes to the background within 800 ms of choosing the singers tab
		tab(R.id.tab_singers);
		// Leaving right after choosing the singers tab puts the app in the background while that
		// tab is still on its way; the singers fragment must still end up in recommend_list.
		leaveApp();
		waitFor("singers tab", () -> screenIn(R.id.recommend_list) instanceof SingerFragment);
		// the songs tab's list arrives after its view was destroyed
		new SongHandler(songs).handleMessage(Message.obtain(null, 351, new HashMap<String, ArrayList<Object>>()));
		assertNull(songs.adapter);
	}

	/** The app goes to the background: paused, its state saved, stopped. */
	private void leaveApp() {
		// Pause, save state, stop is the order Android uses when an activity goes to the
		// background. Once onSaveInstanceState has run, a plain fragment commit throws
		// IllegalStateException, which is the state these tests put the screens in.
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnSaveInstanceState(activity, new Bundle());
		instrumentation.callActivityOnStop(activity);
	}

	private String argument(int containerId, String key) {
		Fragment f = screenIn(containerId);
		// Null when the container holds no fragment yet, so waits on it keep polling.
		return f == null ? null : f.getArguments().getString(key);
	}

	@Test
	public void rankAndRadioBearLeavingWhileTheirListIsComing() {
		open(R.id.navi_rank, RankFragment.class);
		waitFor("ranks", () -> count(R.id.listView) == 2);
		// Row 1 is the second rank; after leaving, the wait requires the rank songs fragment to
		// arrive with rankid 5002 in its arguments.
		ok(R.id.listView, 1);
		leaveApp();
		waitFor("new songs", () -> "5002".equals(argument(R.id.rank_songs_grid, "rankid")));

		// A new activity replaces the field, because the old one was stopped; every helper from
		// here on uses the new one.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		open(R.id.navi_radio, RadioFragment.class);
		waitFor("radio types", () -> count(R.id.list) == 2);
		// Row 1 is the second radio type; its radio fragment must arrive with radio_type_id 2.
		ok(R.id.list, 1);
		leaveApp();
		waitFor("style radios", () -> "2".equals(argument(R.id.radio_playing, "radio_type_id")));
	}

	/** Counts the keyword lookups the search screen posts and runs on its handler. */
	private static class LookupCounter extends SearchHandler {
		/**
		 * posted counts SearchTextTask callbacks handed to the handler; ran counts those the
		 * looper delivered. A task removed before it runs is counted in posted only.
		 */
		int posted;
		int ran;

		LookupCounter(SearchFragment fragment) {
			super(fragment);
		}

		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			posted += msg.getCallback() instanceof SearchTextTask ? 1 : 0;
			return super.sendMessageAtTime(msg, uptimeMillis);
		}

		@Override
		public void dispatchMessage(Message msg) {
			ran += msg.getCallback() instanceof SearchTextTask ? 1 : 0;
			super.dispatchMessage(msg);
		}
	}

	private LookupCounter openSearch() {
		open(R.id.navi_search, SearchFragment.class);
		waitFor("hot words", () -> "Rain".equals(((TextView) view(R.id.history_button_1)).getText().toString()));
		SearchFragment search = (SearchFragment) screen();
		LookupCounter lookups = new LookupCounter(search);
		// The counting handler replaces the fragment's own handler only after the hot words have
		// loaded, so lookups made earlier are not counted.
		search.handler = lookups;
		return lookups;
	}

	@Test
	public void quickTypingLooksUpTheKeywordOnce() {
		LookupCounter lookups = openSearch();
		EditText input = (EditText) view(R.id.search_input);
		// Three keystrokes with no looper time between them, then one second of looper time;
		// exactly one SearchTextTask must have run, not three.
		input.append("b");
		input.append("o");
		input.append("x");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, lookups.ran);
	}

	@Test
	public void eachKeystrokeSchedulesOneLookupAfterAButtonSearch() {
		LookupCounter lookups = openSearch();
		EditText input = (EditText) view(R.id.search_input);
		input.setText("x");
		view(R.id.search_button).performClick();
		waitFor("results", () -> count(R.id.song_list_view) > 0);
		// The count is reset after the button search, so only the keystroke below is counted: one
		// "y" must post exactly one lookup.
		lookups.posted = 0;
		input.append("y");
		assertEquals(1, lookups.posted);
	}

	@Test
	public void pageBarMadeWithItsAdapterShowsThePage() {
		com.melnolin.tv.adapter.PagedAdapter pages = new com.melnolin.tv.adapter.PagedAdapter(activity);
		// The expected "1/2" is the first of two pages, which matches ten rows at six per page.
		pages.initPager(6, 10);
		com.melnolin.tv.view.PageChangeView bar = new com.melnolin.tv.view.PageChangeView(activity, pages);
		bar.setPageAdapter(pages);
		assertEquals("1/2", ((TextView) bar.findViewById(R.id.page_text)).getText().toString());
	}
}

/*
 * Drives MainActivity and PlayerActivity under Robolectric through the shell's flows: the play bar
 * and queue dialog, the settings menu, login, register and logout, the player screen's controls,
 * activity recreation, and lyric decoding, drawing and drag seeking. Each test starts from setUp,
 * which sets a Wi-Fi network, launches MainActivity and loads a three-song queue into the
 * PlayQueue singleton; tearDown stops any playback. Playback runs on real threads while screen
 * updates go through the main looper, so waitFor and waitForPlaying alternate advancing the looper
 * clock with real sleeps until a condition holds. UserSession and the other singletons outlive a
 * test, so every login flow ends logged out, and openLogin asserts that state.
 */
package com.melnolin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnolin.core.PlaybackController;
import com.melnolin.library.lyric.LrcParser;
import com.melnolin.library.lyric.LyricSentence;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.fragment.AboutFragment;
import com.melnolin.tv.fragment.HelpFragment;
import com.melnolin.tv.fragment.HomeFragment;
import com.melnolin.tv.fragment.SongListDialog;
import com.melnolin.tv.lrc.LrcManager;
import com.melnolin.tv.lrc.LrcSyncController;
import com.melnolin.tv.lrc.LyricConfig;
import com.melnolin.tv.lrc.LyricDocument;
import com.melnolin.tv.lrc.LyricInfo;
import com.melnolin.tv.lrc.LyricLoader;
import com.melnolin.tv.lrc.VCPlayLyricPage;
import com.melnolin.tv.util.UserSession;
import com.melnolin.tv.view.LyricView;
import com.web.bean.InfoSong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The app shell's jobs driven from MainActivity against the replacement server: the play bar,
 * the queue dialog, settings (help, about, exit), login/register/logout and the player screen.
 */
@RunWith(ShellTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppShellTest {

	/** Start times and lines of the catalog's LRC of songs 1001 and 1002. */
	private static final Object[][] SONG_1001 = { { 0L, "Xylophone Dawn - Anna Berg" }, { 500L, "Light comes over the hill" },
			{ 1200L, "The day begins again" }, { 1900L, "We walk along the river" }, { 2600L, "And sing the song we know" } };
	/**
	 * Rows are in ascending start time, which lineAt relies on; for example, time 1300 in
	 * SONG_1002 falls between 1250 and 1950 and so gives "We walk along the river".
	 */
	private static final Object[][] SONG_1002 = { { 0L, "Morning Light - Anna Berg" }, { 550L, "The day begins again" },
			{ 1250L, "We walk along the river" }, { 1950L, "And sing the song we know" }, { 2650L, "The evening falls so slowly" } };

	/**
	 * Rebuilt in each setUp; click, text, content and the dialog helpers all read their views from
	 * it.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Set before the activity is built, so anything it reads about the network while it is
		// created already sees a connected Wi-Fi network.
		Launcher.wifi();
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Runs the work posted during startup before the queue below is replaced.
		idle();
		ArrayList<InfoSong> songs = new ArrayList<InfoSong>();
		songs.add(song("1001", "Xylophone Dawn"));
		songs.add(song("1002", "Morning Light"));
		songs.add(song("1003", "Box of Stars"));
		// Position 0 makes the play bar start with song 1001, which the first test checks.
		PlayQueue.getInstance().setPlaylist(songs, 0);
	}

	@After
	public void tearDown() {
		// The controller is a singleton, so a song left playing would run on into the next test.
		if (PlaybackController.getInstance().isPlaying()) {
			PlaybackController.getInstance().stop();
		}
	}

	@Test
	public void playBarPlaysMovesOnAndPicksFromTheQueue() throws Exception {
		// The play button starts the queue at position 0.
		click(R.id.playbar_play);
		waitForPlaying("1001");
		assertEquals("Xylophone Dawn", text(R.id.playbar_song_name));

		// Each step is awaited, because the song only changes once the player's threads report it
		// as playing.
		click(R.id.playbar_next);
		waitForPlaying("1002");
		assertEquals("Morning Light", text(R.id.playbar_song_name));

		// the song plays to its end and the bar moves on to the next one
		waitForPlaying("1003");
		assertEquals("Box of Stars", text(R.id.playbar_song_name));

		// The queue dialog is a fragment found by its tag, so its list and header are read from
		// the fragment's view.
		click(R.id.playbar_list);
		SongListDialog dialog = (SongListDialog) main.getSupportFragmentManager().findFragmentByTag("VCDialogList");
		assertNotNull(dialog);
		ListView list = (ListView) dialog.getView().findViewById(R.id.songlist);
		assertEquals("共3首歌曲", ((TextView) dialog.getView().findViewById(R.id.total_songs_text)).getText().toString());
		assertEquals(3, list.getAdapter().getCount());
		// Clicking row 0 switches back to the first song, and the queue position follows it to 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitForPlaying("1001");
		assertEquals(0, PlayQueue.getInstance().getPosition());
	}

	@Test
	public void settingsOpenHelpAndAboutAndExitEndsTheApp() throws Exception {
		// The settings list runs help, about and exit at indexes 0, 1 and 2, as the assertions
		// after each call show.
		settingsItem(0);
		assertTrue(content() instanceof HelpFragment);
		pressBack();
		assertTrue(content() instanceof HomeFragment);

		settingsItem(1);
		assertTrue(content() instanceof AboutFragment);
		pressBack();
		assertTrue(content() instanceof HomeFragment);

		// BACK on the home screen asks first and leaves the screen open
		pressBack();
		assertFalse(main.isFinishing());
		// The latest dialog is the question that BACK on the home screen opened.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.dismiss();

		settingsItem(2);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// ExitTrap turns System.exit into an ExitTrapped exception that carries the status. The
		// old manager is restored in finally, so later code can exit normally again.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		try {
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			// Reached only if the confirm click returns without calling System.exit. fail throws
			// an AssertionError, which the catch below does not take.
			fail("the app did not exit");
		} catch (ExitTrapped e) {
			// The exit must use status 0.
			assertEquals(0, e.status);
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void loginRegisterAndLogout() throws Exception {
		// The nanoTime suffix gives each run a new user name, so registering never collides with
		// an account made earlier on the same server.
		String name = "carol" + System.nanoTime() + "@example.com";

		// empty user name: refused before anything is sent
		Dialog login = openLogin();
		type(login, R.id.input_username, "");
		login.findViewById(R.id.btn_login).performClick();
		// The refusal shows up as a toast at once, with no wait, and the dialog stays open.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isShowing());

		// register a new user: logged in, the avatar shows the user's picture
		login.findViewById(R.id.btn_register).performClick();
		type(login, R.id.input_username, name);
		type(login, R.id.input_password, "secret9");
		login.findViewById(R.id.btn_register).performClick();
		waitForAvatarPicture();
		assertTrue(UserSession.getInstance().isLoggedIn());
		assertFalse(login.isShowing());

		logout();

		// wrong password: the server's message
		login = openLogin();
		type(login, R.id.input_username, name);
		type(login, R.id.input_password, "wrong99");
		login.findViewById(R.id.btn_login).performClick();
		// The toast shown before the click is recorded so that the wait ends only on a new toast,
		// and not on the empty-name toast still shown from earlier.
		final String before = ShadowToast.getTextOfLatestToast();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String t = ShadowToast.getTextOfLatestToast();
				return t != null && !t.equals(before) && !t.equals("用户名不能为空");
			}
		});
		// The toast carries the server's own message text.
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertTrue(login.isShowing());
		login.dismiss();

		// right password
		login = openLogin();
		type(login, R.id.input_username, name);
		type(login, R.id.input_password, "secret9");
		login.findViewById(R.id.btn_login).performClick();
		waitForAvatarPicture();
		assertEquals(name, UserSession.getInstance().getUsername());
		logout();
	}

	@Test
	public void playerScreenFollowsTheSong() throws Exception {
		// log in first, so that collect works
		Dialog login = openLogin();
		login.findViewById(R.id.btn_register).performClick();
		type(login, R.id.input_username, "dave" + System.nanoTime() + "@example.com");
		type(login, R.id.input_password, "secret9");
		login.findViewById(R.id.btn_register).performClick();
		waitForAvatarPicture();

		// Robolectric records the started intent instead of launching it, so the test builds
		// PlayerActivity from that intent itself.
		click(R.id.playbar_song_name);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
		final PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
		waitForPlaying("1001");
		final TextView title = (TextView) player.findViewById(R.id.player_song_title);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Xylophone Dawn".equals(title.getText().toString());
			}
		});

		// progress moves and the KTV lyric shows the line sung at its time
		final SeekBar progress = (SeekBar) player.findViewById(R.id.pb_player);
		// Waits until playback has passed 600 on the bar. Its max equals the player's duration, so
		// the progress is in the same units as getDuration.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return progress.getProgress() > 600;
			}
		});
		assertEquals(PlaybackController.getInstance().getDuration(), progress.getMax());
		// The KTV view is the first child of the lyric container while the screen is in KTV mode.
		final View ktv = ktvView(player);
		// the player runs on its own threads, the lyric follows it on the looper: wait for a matching pair
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Reads the view's private time and line. The wait ends only when that time is
				// within 400 of the player's position and the line is the one lineAt gives for
				// that time, for example 1300 in SONG_1001 gives "The day begins again".
				long ktvTime = ReflectionHelpers.getField(ktv, "currentTime");
				LyricSentence ktvLine = ReflectionHelpers.getField(ktv, "currentLine");
				return Math.abs(ktvTime - PlaybackController.getInstance().getPosition()) < 400
						&& lineAt(SONG_1001, ktvTime).equals(ktvLine.getText());
			}
		});

		// pause and play again
		player.findViewById(R.id.btn_player_play).performClick();
		// Pausing is checked at once, but resuming is awaited, because playing starts on the
		// player's threads.
		assertTrue(PlaybackController.getInstance().isPaused());
		player.findViewById(R.id.btn_player_play).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PlaybackController.getInstance().isPlaying();
			}
		});

		// next song, and the scrolling lyric page on it
		player.findViewById(R.id.btn_player_next).performClick();
		waitForPlaying("1002");
		// Switches to the scrolling lyric page; the button then offers the KTV mode.
		player.findViewById(R.id.btn_player_lyric).performClick();
		idle();
		assertEquals("KTV模式", ((Button) player.findViewById(R.id.btn_player_lyric)).getText().toString());
		final View page = player.findViewById(R.id.player_lyric_page);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The page exposes no getter, so its private LyricInfo is read by reflection; the
				// wait needs a time past 600 and the line lineAt gives for that time.
				LyricInfo info = ReflectionHelpers.getField(page, "lyricInfo");
				return info != null && info.getCurrentTime() > 600
						&& lineAt(SONG_1002, info.getCurrentTime()).equals(info.getCurrentLine().getText());
			}
		});
		LyricInfo info = ReflectionHelpers.getField(page, "lyricInfo");
		// Five lines match the five rows of SONG_1002, including the title line at 0.
		assertEquals(5, info.getTotalLines());

		// mode: order -> single -> shuffle -> order, each with its icon
		Button mode = (Button) player.findViewById(R.id.btn_player_mode);
		// The starting icon is the list loop. The clicks then give mode 2 with the single-loop
		// icon, mode 0 with the random icon, and mode 1 again.
		assertEquals(R.drawable.ic_loop_list, shadowOf(mode.getBackground()).getCreatedFromResId());
		mode.performClick();
		assertEquals(2, PlayQueue.getInstance().getPlayMode());
		assertEquals(R.drawable.ic_loop_single, shadowOf(mode.getBackground()).getCreatedFromResId());
		mode.performClick();
		assertEquals(0, PlayQueue.getInstance().getPlayMode());
		assertEquals(R.drawable.ic_loop_random, shadowOf(mode.getBackground()).getCreatedFromResId());
		mode.performClick();
		assertEquals(1, PlayQueue.getInstance().getPlayMode());

		// collect and uncollect
		final Button collect = (Button) player.findViewById(R.id.btn_player_collect);
		// The button is awaited until enabled before it is clicked.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return collect.isEnabled();
			}
		});
		collect.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// TAG_COLLECTED holds "2" once the song is collected and "1" once it is
				// uncollected; each change arrives through the server's reply, so it is awaited.
				return "2".equals(collect.getTag(R.id.TAG_COLLECTED));
			}
		});
		assertEquals(R.drawable.selector_player_collected, shadowOf(collect.getBackground()).getCreatedFromResId());
		collect.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(collect.getTag(R.id.TAG_COLLECTED));
			}
		});
		// Leaves the shared session logged out for the next test.
		logout();
	}

	// ---------------------------------------------------------------------------------------

	private static String lineAt(Object[][] lyric, long time) {
		// Stays null for a time before the first row; every table here starts at 0.
		String line = null;
		for (Object[] row : lyric) {
			// No break: because the rows ascend, the last row whose start is not after the time
			// wins.
			if ((Long) row[0] <= time) {
				line = (String) row[1];
			}
		}
		return line;
	}

	private View ktvView(PlayerActivity player) {
		return ((android.view.ViewGroup) player.findViewById(R.id.player_lyric_content)).getChildAt(0);
	}

	/**
	 * Clicking the avatar opens the login dialog only when nobody is logged in; when logged in,
	 * logout uses the same click to get a confirm question.
	 */
	private Dialog openLogin() {
		assertFalse(UserSession.getInstance().isLoggedIn());
		click(R.id.playbar_avatar);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks that the latest dialog really is the login form.
		assertNotNull(dialog.findViewById(R.id.btn_login));
		return dialog;
	}

	private void logout() {
		click(R.id.playbar_avatar);
		// the question, even if a song's loading dialog came up after it
		AlertDialog confirm = null;
		// The last AlertDialog among those shown is taken.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) {
				confirm = (AlertDialog) d;
			}
		}
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(UserSession.getInstance().isLoggedIn());
		ImageView avatar = (ImageView) main.findViewById(R.id.playbar_avatar);
		// Logging out resets the avatar to the empty resource.
		assertEquals(R.drawable.avatar_btn_empty, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	private void waitForAvatarPicture() throws Exception {
		final ImageView avatar = (ImageView) main.findViewById(R.id.playbar_avatar);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Any drawable other than the empty resource counts as the user's picture, so this
				// waits until the picture has loaded.
				return shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.avatar_btn_empty;
			}
		});
	}

	private void settingsItem(int which) {
		click(R.id.playbar_setting);
		AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = settings.getListView();
		// The row view, position and id are all given as the index, as a real item click on the
		// settings list would pass them.
		items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
		idle();
	}

	private Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	private void pressBack() {
		// A down and an up are sent, as a real key press sends them, followed by an idle so that
		// the fragment change or the dialog is in place.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private void waitForPlaying(final String songId) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				InfoSong song = PlaybackController.getInstance().getCurrentSong();
				// Both the song id and isPlaying must match, so the right song while it is still
				// loading does not count.
				return song != null && songId.equals(song.songId) && PlaybackController.getInstance().isPlaying();
			}
		});
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * All three songs share one singer and album; only the id and the name differ.
	 */
	private static InfoSong song(String id, String name) {
		InfoSong song = new InfoSong();
		song.songId = id;
		song.songName = name;
		song.singerId = "2001";
		song.singerName = "Anna Berg";
		song.albumId = "3001";
		song.albumName = "First Light";
		song.status = "1";
		return song;
	}

	private static void idle() {
		// Runs the tasks due now without moving the looper clock forward, unlike the idleFor calls
		// in waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// The budget is 500 rounds of 20 ms on the looper clock plus 20 ms real sleep, so about 10
		// s of each before the test fails.
		for (int i = 0; i < 500; i++) {
			// the lyric refreshers run on the looper's clock, the player on real threads
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The condition is checked after the looper has advanced, so views that the refreshers
			// changed are already updated.
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached in time");
	}

	/**
	 * A SecurityException is unchecked, so it travels out of System.exit through the click handler
	 * up to the test's catch.
	 */
	static class ExitTrapped extends SecurityException {
		final int status;

		ExitTrapped(int status) {
			this.status = status;
		}
	}

	/**
	 * The empty checkPermission allows everything else, including the setSecurityManager call in
	 * finally that restores the old manager.
	 */
	static class ExitTrap extends SecurityManager {
		@Override
		public void checkExit(int status) {
			throw new ExitTrapped(status);
		}

		@Override
		public void checkPermission(Permission perm) {
		}
	}

	@Test
	public void playerScreenSurvivesRecreationALateCollectReplyAndAnEmptyQueue() throws Exception {
		// Built without an intent, so the screen plays whatever the queue holds, which is song
		// 1001 from setUp.
		ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
		waitForPlaying("1001");
		// e.g. a configuration change: the restored content fragment shows the song again
		controller.recreate();
		PlayerActivity player = controller.get();
		TextView title = (TextView) player.findViewById(R.id.player_song_title);
		// A lambda works here because title is effectively final.
		waitFor(() -> "Xylophone Dawn".equals(title.getText().toString()));

		// a collect-state reply without the shown song (a late one, for an earlier song)
		HashMap<String, String> states = new HashMap<String, String>();
		states.put("1002", "1");
		// The reply is faked by setting a success code on the activity's apiResponse and posting
		// message 1234 with a states map. The map holds only 1002, while 1001 is shown; the button
		// must still end enabled with tag "1".
		player.apiResponse.retCode = "API0000";
		player.uiHandler.obtainMessage(1234, states).sendToTarget();
		idle();
		assertTrue(player.collectButton.isEnabled());
		assertEquals("1", player.collectButton.getTag(R.id.TAG_COLLECTED));

		// a radio without playable songs empties the queue; play and next then do nothing
		PlaybackController.getInstance().stop();
		PlayQueue.getInstance().setRadio(new ArrayList<InfoSong>(), null);
		assertNull(PlayQueue.getInstance().getCurrentSong());
		player.findViewById(R.id.btn_player_play).performClick();
		player.findViewById(R.id.btn_player_next).performClick();
		idle();
		assertFalse(PlaybackController.getInstance().isPlaying());
	}

	@Test
	public void lyricsDecodeBigEndianUtf16AndDrawTheOddLineSweepLevel() throws Exception {
		// The text is prefixed with the byte order mark U+FEFF and encoded as big-endian UTF-16;
		// the first line must come back without the mark or its timestamp.
		byte[] bytes = "\uFEFF[00:00.50]Light comes over the hill".getBytes("UTF-16BE");
		LyricDocument doc = new LyricLoader().parse(new ByteArrayInputStream(bytes), false);
		assertEquals("Light comes over the hill", doc.getLines().get(0).getText());

		// the KTV view on an odd line: the sweep runs along the bottom row
		LyricView ktv = new LyricView(main);
		// The lines start at 0, 1000 and 3000, so time 2000 falls on "two", which is index 1 and
		// therefore an odd line.
		ktv.setLyricObj(LrcParser.parse("[00:00.00]one[00:01.00]two[00:03.00]three"));
		ktv.setCurrentTime(2000);
		ktv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		// The view is measured at 800 by 200 first, and then drawn once so that its highlight
		// paint gets a shader.
		ktv.draw(new Canvas(Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)));
		Shader sweep = ((Paint) ReflectionHelpers.getField(ktv, "highlightPaint")).getShader();
		// Equal start and end Y on the gradient mean the sweep runs horizontally along one row.
		assertEquals((float) ReflectionHelpers.getField(sweep, "mY0"), (float) ReflectionHelpers.getField(sweep, "mY1"), 0f);
	}

	@Test
	public void lyricPageDragSeeksToTheNearestLine() throws Exception {
		VCPlayLyricPage page = new VCPlayLyricPage(main, null);
		// The page gets real bounds so that the touch coordinates below fall inside it.
		page.layout(0, 0, 800, 400);
		LrcManager.getInstance().load(new ByteArrayInputStream(
				"[00:00.00]a[00:01.00]b[00:02.00]c[00:03.00]d[00:04.00]e[00:05.00]f".getBytes("GBK")), false);
		LrcSyncController.getInstance().attachView(page);
		// Time 4200 falls on line "e", which starts at 4000.
		LrcSyncController.getInstance().updateTime(4200);
		// A one-element array lets the lambda store the seek time; -1 remains if the callback is
		// never called.
		final int[] seek = { -1 };
		page.setSeekToCallback(p -> seek[0] = p);
		// down by 1.7 rows from line "e": back to line "c"
		int row = ReflectionHelpers.getStaticField(LyricConfig.class, "maxTextSize");
		page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0));
		page.onTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 400, 100 + 1.7f * row, 0));
		// Detached before the assertion, so the singleton holds no view afterwards, even when the
		// assertion fails.
		LrcSyncController.getInstance().attachView(null);
		assertEquals(2000, seek[0]);
	}
}

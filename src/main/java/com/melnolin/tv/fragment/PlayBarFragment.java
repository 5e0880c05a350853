/*
 * Connects the play bar's buttons to the PlaybackController singleton and the PlayQueue singleton.
 * Taps change playback or the queue directly and then redraw the bar, and dialogs handle login,
 * logout and settings. Between onResume and onPause a local broadcast receiver listens for
 * playback and login events. It redraws the bar, reloads the avatar, or starts the queue's next
 * song when one completes. showPlayState reads the controller first and falls back to the queue,
 * so the bar shows a name even before anything has played.
 */
package com.melnolin.tv.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.core.PlaybackController;
import com.melnolin.tv.PlayerActivity;
import com.melnolin.tv.R;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.login.LoginDialog;
import com.melnolin.tv.util.UserSession;
import com.web.api2.UserApi;
import com.web.bean.InfoSong;

/**
 * The play bar above every main screen: previous, play/pause, next, the playing song's name
 * (opens the player screen), the queue, the settings (help, about, exit) and the user's avatar
 * (login, or logout when logged in). While the main screen is in front it also moves on to the
 * next song when one completes.
 */
public class PlayBarFragment extends Fragment implements View.OnClickListener {

	/**
	 * Shared instance handed out by getInstance; it is replaced once it is attached, because one
	 * fragment object cannot be added a second time.
	 */
	private static PlayBarFragment instance;

	private Button playButton;
	private TextView songNameText;
	ImageView avatarButton;

	/**
	 * A new receiver is made in every onResume, and onPause must unregister that same object.
	 */
	private BroadcastReceiver stateReceiver;
	/**
	 * Bound to the looper of the thread that creates the fragment. The avatar thread posts its
	 * result through it so the ImageView is only touched there.
	 */
	private final Handler handler = new Handler();

	/** A fresh one when the last one is still added to an activity. */
	public static PlayBarFragment getInstance() {
		if (instance == null || instance.isAdded()) {
			instance = new PlayBarFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager inserts the returned view into the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_playbar, container, false);
		v.findViewById(R.id.playbar_prev).setOnClickListener(this);
		playButton = (Button) v.findViewById(R.id.playbar_play);
		playButton.setOnClickListener(this);
		v.findViewById(R.id.playbar_next).setOnClickListener(this);
		songNameText = (TextView) v.findViewById(R.id.playbar_song_name);
		songNameText.setOnClickListener(this);
		v.findViewById(R.id.playbar_list).setOnClickListener(this);
		v.findViewById(R.id.playbar_setting).setOnClickListener(this);
		avatarButton = (ImageView) v.findViewById(R.id.playbar_avatar);
		avatarButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		stateReceiver = new PlayBarReceiver();
		IntentFilter filter = new IntentFilter();
		// Login and completion get their own handling in PlayBarReceiver; every other action
		// listed here only redraws the play state.
		filter.addAction("com.melnolin.tv.login");
		filter.addAction("com.melnolin.tv.play.preparing");
		filter.addAction("com.melnolin.tv.play.prepared");
		filter.addAction("com.melnolin.tv.play.complete");
		filter.addAction("com.melnolin.tv.play.geturl_failed");
		filter.addAction("com.melnolin.tv.play.noright");
		filter.addAction("com.melnolin.tv.play.error");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stateReceiver, filter);
		// Events sent while the bar was paused were missed, so the song name, icon and avatar are
		// redrawn from the current state.
		showPlayState();
		showAvatar();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the screen in front moves the queue on, so PlayerActivity and the bar never both do.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stateReceiver);
	}

	@Override
	public void onClick(View v) {
		PlaybackController controller = PlaybackController.getInstance();
		switch (v.getId()) {
		case R.id.playbar_prev:
			play(PlayQueue.getInstance().previous());
			break;
		case R.id.playbar_play:
			// Playing pauses and paused resumes. In any other state the queue's current song is
			// started from the beginning, and nothing happens when the queue has none.
			if (controller.isPlaying()) {
				controller.pause();
			} else if (controller.isPaused()) {
				controller.start();
			} else {
				play(PlayQueue.getInstance().getCurrentSong());
			}
			// Redraws at once so the icon flips without waiting for a broadcast.
			showPlayState();
			break;
		case R.id.playbar_next:
			play(PlayQueue.getInstance().next());
			break;
		case R.id.playbar_song_name:
			// Opens the player screen only when the queue has a current song.
			if (PlayQueue.getInstance().getCurrentSong() != null) {
				startActivity(new Intent(getActivity(), PlayerActivity.class));
			}
			break;
		case R.id.playbar_list:
			SongListDialog.newInstance("1000", PlayQueue.getInstance().getSongs(), new PlaySongListener(this))
					.show(getFragmentManager().beginTransaction(), "VCDialogList");
			break;
		case R.id.playbar_setting:
			showSettings();
			break;
		case R.id.playbar_avatar:
			// A logged-in user is asked to confirm logout; otherwise the login dialog opens.
			if (UserSession.getInstance().isLoggedIn()) {
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.playbar_logout)
						.setMessage(R.string.playbar_logout_message)
						.setPositiveButton(R.string.playbar_logout, new LogoutClickListener(this))
						.setNegativeButton(R.string.playbar_cancel, new CancelClickListener(this))
						.create().show();
			} else {
				new LoginDialog(getActivity()).show();
			}
			break;
		}
	}

	/**
	 * A null song means there is no previous, next or current song, so playback and the bar stay
	 * as they are.
	 */
	private void play(InfoSong song) {
		if (song == null) {
			return;
		}
		// The old song is stopped before the new one is handed to the controller.
		PlaybackController.getInstance().stop();
		PlaybackController.getInstance().play(song);
		showPlayState();
	}

	private void showSettings() {
		final String[] items = { getString(R.string.playbar_help), getString(R.string.playbar_about),
				getString(R.string.playbar_exit) };
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.playbar_setting)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Indices follow the order of items: 0 is help, 1 is about, and any other
						// index asks to confirm exit.
						if (which == 0) {
							showPage(new HelpFragment());
						} else if (which == 1) {
							showPage(new AboutFragment());
						} else {
							new AlertDialog.Builder(getActivity())
									.setTitle(R.string.playbar_exit)
									.setMessage(R.string.playbar_exit_message)
									.setPositiveButton(R.string.playbar_exit, new ExitClickListener(PlayBarFragment.this))
									.setNegativeButton(R.string.playbar_cancel, new DismissClickListener(PlayBarFragment.this))
									.create().show();
						}
					}
				})
				.create().show();
	}

	private void showPage(Fragment page) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Replaces the main container's page and adds the change to the back stack, so BACK
		// returns to the previous page.
		ft.replace(R.id.main_container, page);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}

	/** The playing song's name and the play/pause icon. */
	private void showPlayState() {
		PlaybackController controller = PlaybackController.getInstance();
		InfoSong song = controller.getCurrentSong();
		// If neither the controller nor the queue has a song, the text keeps whatever it showed
		// before.
		if (song == null) {
			song = PlayQueue.getInstance().getCurrentSong();
		}
		if (song != null) {
			songNameText.setText(song.songName);
		}
		// Preparing counts as playing, so the pause icon shows from the moment a song is
		// requested.
		playButton.setBackgroundResource(controller.isPlaying() || controller.isPreparing()
				? R.drawable.ic_pause : R.drawable.ic_play);
	}

	/** The user's picture when logged in (fetched on a worker thread), else the empty image. */
	private void showAvatar() {
		// Logged out: the empty image is set at once and no thread starts.
		if (!UserSession.getInstance().isLoggedIn()) {
			avatarButton.setImageResource(R.drawable.avatar_btn_empty);
			return;
		}
		// The URL is read before the thread starts; the network fetch then runs off the calling
		// thread.
		final String url = UserSession.getInstance().getAvatarUrl();
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = UserApi.getUserImage(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Login is checked again because the user may have logged out during the
						// download. A null bitmap leaves the current image as it is.
						if (bitmap != null && UserSession.getInstance().isLoggedIn()) {
							avatarButton.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private class PlayBarReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.melnolin.tv.login".equals(action)) {
				showAvatar();
			} else if ("com.melnolin.tv.play.complete".equals(action)) {
				// The queue is advanced and the next song played; null ends playback there. The
				// bar itself is not redrawn in this branch.
				InfoSong next = PlayQueue.getInstance().next();
				if (next != null) {
					PlaybackController.getInstance().play(next);
				}
			} else {
				showPlayState();
			}
		}
	}
}

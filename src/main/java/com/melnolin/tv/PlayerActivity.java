/*
 * Runs the player screen: it shows the song the PlayQueue points at, drives PlaybackController
 * from the buttons and mirrors its state in the play button, progress bar and collect button.
 * Playback events arrive as local broadcasts to a PlayerStateReceiver registered on each resume.
 * Timer ticks every 500 ms and RequestManager replies arrive as messages on uiHandler, handled by
 * PlayerMessageHandler. Collect state lives in two view tags on the collect button, the song id
 * and a "1"/"2" flag, which the handler's replies check and update. The content area holds one of
 * two fragments, swapped by the lyric button, and every song change calls its refresh.
 */
package com.melnolin.tv;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.melnolin.core.PlaybackController;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.fragment.KtvPlayerContent;
import com.melnolin.tv.fragment.LyricPlayerContent;
import com.melnolin.tv.fragment.PlayerContentFragment;
import com.melnolin.tv.fragment.SongListDialog;
import com.melnolin.tv.fragment.SongSelectListener;
import com.melnolin.tv.login.LoginDialog;
import com.melnolin.tv.util.UserSession;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends FragmentActivity implements View.OnClickListener {

	private final String TAG = "PlayerActivity";
	
	private LocalBroadcastManager broadcastManager;
	/**
	 * Replaced on every resume; the old instance is unregistered first so broadcasts are not
	 * handled twice.
	 */
	private BroadcastReceiver stateReceiver;
	
	// views
	private PlayerContentFragment contentFragment;
	private Button closeButton;
	private Button prevButton;
	/**
	 * Package-visible so the receiver and handler can change its icon and enabled state.
	 */
	Button playButton;
	private Button nextButton;
	private Button listButton;
	private Button modeButton;
	Button collectButton;
	private Button lyricButton;
	
	SeekBar progressBar;
	TextView timeText;
	
	/**
	 * Gates progress drawing in PlayerMessageHandler: cleared when a new song starts so the old
	 * track's position is not drawn, set again whenever startProgressTimer runs.
	 */
	boolean progressEnabled;
	private Timer progressTimer;
	private TimerTask progressTask;
	/**
	 * Keeps the task scheduled at most once per activity, since a TimerTask cannot be scheduled a
	 * second time.
	 */
	private boolean timerStarted;
	
	// current song
	private InfoSong currentSong = null;
	
	// collect mark
	private final String STATE_NOT_COLLECTED = "1";
	/**
	 * Written to the collect button's TAG_COLLECTED tag; PlayerMessageHandler writes the same
	 * literals "1" and "2".
	 */
	private final String STATE_COLLECTED = "2";
	
	// play mode
	private final String MODE_KTV = "ktv";
	private final String MODE_LYRIC = "lyric";
	/**
	 * Starts in KTV mode to match the fragment added in onCreate; the lyric button flips it.
	 */
	private String currentMode = MODE_KTV;
	
	// result of the last collect request
	LyricInfo apiResponse = new LyricInfo();
	
	/**
	 * Created in a field initializer, so it handles messages on the thread that builds the
	 * activity; timer ticks and request replies reach the views through it.
	 */
	Handler uiHandler = new PlayerMessageHandler(this);
	
	/**
	 * Given to the song list dialog so a picked song moves the queue and plays.
	 */
	private SongSelectListener songSelectListener = new PlaylistSongSelector(this);
	
	void playSong(InfoSong song){
		// An empty queue gives no song to play, from play, next and previous alike.
		if (song == null) {
			return;
		}
		Log.d(TAG, "playSong songId:" + song.songId + " songName:" + song.songName);
		currentSong = song;
		// The play button stays disabled and the bar at 0 until the prepared broadcast re-enables
		// it and sets the maximum.
		playButton.setEnabled(false);
		playButton.setBackgroundResource(R.drawable.ic_play);
		timeText.setText("0:00");
		progressEnabled = false;
		progressBar.setMax(0);
		progressBar.setProgress(0);
		// Stopping first ends the previous track before the controller starts the new one.
		PlaybackController.getInstance().stop();
		PlaybackController.getInstance().play(song);
		
		// When the new song's id differs from the tag, this starts a fresh collect-state fetch if
		// logged in.
		initCollectState();
		
		contentFragment.refresh();
	}
	
	/**
	 * Must run after setContentView, since every view is looked up by id in that layout.
	 */
	private void bindViews(){
		this.closeButton = (Button)findViewById(R.id.btn_player_close);
		this.closeButton.setOnClickListener(this);
		
		this.prevButton = (Button)findViewById(R.id.btn_player_prev);
		this.prevButton.setOnClickListener(this);
		
		this.playButton = (Button)findViewById(R.id.btn_player_play);
		this.playButton.setOnClickListener(this);
		
		this.nextButton = (Button)findViewById(R.id.btn_player_next);
		this.nextButton.setOnClickListener(this);
		
		this.collectButton = (Button)findViewById(R.id.btn_player_collect);
		// A newly bound button starts as not collected and has no song id tag until
		// initCollectState sets one.
		this.collectButton.setTag(R.id.TAG_COLLECTED, STATE_NOT_COLLECTED);
		this.collectButton.setOnClickListener(this);
		
		this.modeButton = (Button)findViewById(R.id.btn_player_mode);
		this.modeButton.setOnClickListener(this);
		
		this.listButton = (Button)findViewById(R.id.btn_player_list);
		this.listButton.setOnClickListener(this);
		
		this.lyricButton = (Button)findViewById(R.id.btn_player_lyric);
		this.lyricButton.setOnClickListener(this);
		
		this.progressBar = (SeekBar)findViewById(R.id.pb_player);
		
		this.timeText = (TextView)findViewById(R.id.tv_player_time);
	}
	
	private void registerStateReceiver(){
		broadcastManager = LocalBroadcastManager.getInstance(this);
		
		// Unregistering the earlier receiver avoids a second registration on each resume; any
		// failure there is ignored.
		try {
			if(stateReceiver!=null){
				broadcastManager.unregisterReceiver(stateReceiver);
			}
		} catch (Exception e) {
		}
		
		stateReceiver = new PlayerStateReceiver(this);
		
		IntentFilter filter = new IntentFilter();
    	filter.addAction("com.melnolin.tv.login");
		filter.addAction("com.melnolin.tv.play.prepared");
		filter.addAction("com.melnolin.tv.play.preparing");
		filter.addAction("com.melnolin.tv.play.complete");
		
		filter.addAction("com.melnolin.tv.play.seek.complete");
		filter.addAction("com.melnolin.tv.play.buffer");
		
		filter.addAction("com.melnolin.tv.play.gettingurl");
		filter.addAction("com.melnolin.tv.play.geturl_ok");
		filter.addAction("com.melnolin.tv.play.geturl_failed");
		
		filter.addAction("com.melnolin.tv.play.noright");
		filter.addAction("com.melnolin.tv.play.error");

		// Registered through the same LocalBroadcastManager that onDestroy uses to unregister.
		LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, filter);
	}
	
	/**
	 * Syncs the controls with a song already under way; onResume uses this instead of restarting
	 * playback.
	 */
	private void refreshPlayingState(){
		Log.d(TAG, "displayPlayingMusic");
		
		if (PlaybackController.getInstance().isPlaying()) {
			Log.d(TAG, "isPlaying");
			this.playButton.setEnabled(true);
			this.playButton.setBackgroundResource(R.drawable.ic_pause);
			// A duration of 0 or less leaves the bar's maximum as it was, so progress is not
			// scaled against an unknown length.
			if (PlaybackController.getInstance().getDuration() > 0) {
				progressBar.setMax(PlaybackController.getInstance().getDuration());
			}
			startProgressTimer();
		} else if (PlaybackController.getInstance().isPaused()) {
			Log.d(TAG, "isPaused");
			this.playButton.setEnabled(true);
			this.playButton.setBackgroundResource(R.drawable.ic_play);
			if (PlaybackController.getInstance().getDuration() > 0) {
				progressBar.setMax(PlaybackController.getInstance().getDuration());
			}
			// Paused songs start the timer too, so the bar shows where playback stopped.
			startProgressTimer();
		} else if (PlaybackController.getInstance().isPreparing()) {
			Log.d(TAG, "isPreparing");
			// While preparing, the button stays disabled; the prepared broadcast turns it back on.
			this.playButton.setEnabled(false);
			this.playButton.setBackgroundResource(R.drawable.ic_play);
		}
		
		initCollectState();
		
		contentFragment.refresh();
	}
	
	/**
	 * Needs currentSong to be set, and every caller sets it first. It acts only when the tag holds
	 * another song's id or none, so resuming on the same song keeps the known state without a new
	 * request.
	 */
	private void initCollectState(){
		Log.d(TAG, "initCollectState");
		// 设置收藏标签
		Object tagSongId = this.collectButton.getTag(R.id.TAG_SONGID);
		if(tagSongId!=null){
			Log.d(TAG, "tagSongId:"+tagSongId.toString());
		}
		Log.d(TAG, "currentPlcSong.songid:"+currentSong.songId);
		if(tagSongId==null || !currentSong.songId.equals(tagSongId.toString())){
			this.collectButton.setTag(R.id.TAG_SONGID, currentSong.songId);
			this.collectButton.setTag(R.id.TAG_COLLECTED, STATE_NOT_COLLECTED);
			this.collectButton.setBackgroundResource(R.drawable.ic_collect_normal);
			// 判断是否收藏
			if(UserSession.getInstance().isLoggedIn()){
				// Disabled until the 1234 reply arrives, so a click cannot add or remove on an
				// unknown state; without a login the button stays usable and opens the login
				// dialog.
				this.collectButton.setEnabled(false);
				RequestManager.getInstance().fetchCollectStates(apiResponse, uiHandler, UserSession.getInstance().getAccessToken(), new String[]{this.collectButton.getTag(R.id.TAG_SONGID).toString()});
			}
		}
	}
	
	/**
	 * Sets the mode icon from the queue mode (0 random, 1 list order, 2 single loop); other values
	 * leave the icon unchanged.
	 */
	private void updateModeButton() {
		switch (PlayQueue.getInstance().getPlayMode()) {
		case 0:
			this.modeButton.setBackgroundResource(R.drawable.ic_loop_random);
			PlayQueue.getInstance().setPlayMode(0);
			break;
		case 1:
			this.modeButton.setBackgroundResource(R.drawable.ic_loop_list);
			PlayQueue.getInstance().setPlayMode(1);
			break;
		case 2:
			this.modeButton.setBackgroundResource(R.drawable.ic_loop_single);
			PlayQueue.getInstance().setPlayMode(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called on every prepared broadcast and resume: only the first call schedules the task, at
	 * once and then every 500 ms; later calls just re-enable progress drawing.
	 */
	final void startProgressTimer() {
		Log.w(TAG, "==>getMusicCurrPlayTime()");
		this.progressEnabled = true;
		if (progressTimer == null)
			progressTimer = new Timer();
		if (progressTask == null)
			progressTask = new ProgressTimerTask(this);
		if (!timerStarted) {
			progressTimer.schedule(progressTask, 0, 500);
			timerStarted = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_player_close:
			finish();
			break;
		case R.id.btn_player_prev:
			// previous() and next() move the queue; a null result makes playSong return without
			// any change.
			this.playSong(PlayQueue.getInstance().previous());
			break;
		case R.id.btn_player_play:
			// Toggles between playing and paused; in any other controller state it plays the
			// queue's current song from the start.
			if (PlaybackController.getInstance().isPlaying()) {
				this.playButton.setBackgroundResource(R.drawable.ic_play);
				PlaybackController.getInstance().pause();
			} else if (PlaybackController.getInstance().isPaused()) {
				this.playButton.setBackgroundResource(R.drawable.ic_pause);
				PlaybackController.getInstance().start();
			} else {
				this.playSong(PlayQueue.getInstance().getCurrentSong());
			}
			break;
		case R.id.btn_player_next:
			this.playSong(PlayQueue.getInstance().next());
			break;
		case R.id.btn_player_list:
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			SongListDialog songDialog = SongListDialog.newInstance("1001", PlayQueue.getInstance().getSongs(), this.songSelectListener);
			songDialog.show(ft, "VCDialogList");
			break;
		case R.id.btn_player_mode:
			// Cycles 0 to 1 to 2 and back to 0, using the same icon for each mode as
			// updateModeButton.
			switch(PlayQueue.getInstance().getPlayMode()){
			case 0:
				this.modeButton.setBackgroundResource(R.drawable.ic_loop_list);
				PlayQueue.getInstance().setPlayMode(1);
				break;
			case 1:
				this.modeButton.setBackgroundResource(R.drawable.ic_loop_single);
				PlayQueue.getInstance().setPlayMode(2);
				break;
			case 2:
				this.modeButton.setBackgroundResource(R.drawable.ic_loop_random);
				PlayQueue.getInstance().setPlayMode(0);
				break;
				
			}
			
			break;
		case R.id.btn_player_collect:
			if(UserSession.getInstance().isLoggedIn()){
				// Adds or removes based on the tag; the result comes back through uiHandler as
				// 1231 or 1232. Without a song id in the tag (no song yet) there is nothing to collect.
				if(this.collectButton.getTag(R.id.TAG_SONGID)==null){
					break;
				}
				// The flag tag picks add or remove; a tag holding neither literal sends nothing.
				if(STATE_NOT_COLLECTED.equals(this.collectButton.getTag(R.id.TAG_COLLECTED))){
					RequestManager.getInstance().addSongs(apiResponse, uiHandler, UserSession.getInstance().getAccessToken(), new String[]{this.collectButton.getTag(R.id.TAG_SONGID).toString()});
				}else if(STATE_COLLECTED.equals(this.collectButton.getTag(R.id.TAG_COLLECTED))){
					RequestManager.getInstance().removeSongs(apiResponse, uiHandler, UserSession.getInstance().getAccessToken(), new String[]{this.collectButton.getTag(R.id.TAG_SONGID).toString()});
				}
			}else{
				new LoginDialog(this).show();
			}
			break;
		case R.id.btn_player_lyric:
			if (MODE_KTV.equals(currentMode)) {
				// The new fragment becomes contentFragment at once, so later refresh calls go to
				// it.
				contentFragment = new LyricPlayerContent();
				FragmentTransaction ftcontent = getSupportFragmentManager().beginTransaction();
				ftcontent.replace(R.id.frag_content, contentFragment,
						"VCPlayerContentLyric");
				ftcontent.commit();
				currentMode = MODE_LYRIC;
				lyricButton.setText("KTV模式");
			} else if (MODE_LYRIC.equals(currentMode)) {
				contentFragment = new KtvPlayerContent();
				FragmentTransaction ftcontent = getSupportFragmentManager().beginTransaction();
				ftcontent.replace(R.id.frag_content, contentFragment,
						"VCPlayerContentKTV");
				ftcontent.commit();
				currentMode = MODE_KTV;

				lyricButton.setText("歌词模式");
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		
		// After a restore, the fragment manager re-adds the fragment itself, so a new one is added
		// only on first creation; otherwise the restored one is taken.
		if (savedInstanceState == null) {
			contentFragment = new KtvPlayerContent();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_content, contentFragment, "VCPlayerContentKTV");
			ft.commit();
		} else {
			contentFragment = (PlayerContentFragment) getSupportFragmentManager().findFragmentById(R.id.frag_content);
		}
		
		this.bindViews();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// The receiver is unregistered here rather than in onPause, so broadcasts still reach it
		// while the screen is paused.
		try {
			if(this.stateReceiver!=null && this.broadcastManager!=null){
				this.broadcastManager.unregisterReceiver(this.stateReceiver);
				Log.d(TAG, "unregisterReceiver");
			}
		} catch (Exception e) {
		}
		
		if (this.progressTimer != null) {
			// Cancelling stops further progress ticks; a new Timer would be needed to tick again.
			this.progressTimer.cancel();
			this.progressTimer = null;
		}
		if (this.progressTask != null) {
			this.progressTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_HOME:
		// Both key codes quit the whole app, and the event is still passed on to the superclass.
		case 4121:
			((OMApplication)getApplication()).quitApp();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();

		AnalyticsAgent.onResume(this);
		
		// Registered before playback is checked, so broadcasts from a song started below are
		// received.
		this.registerStateReceiver();
		
		// Init Play Mode
		this.updateModeButton();
		
		// With an empty queue nothing is shown or played.
		if(PlayQueue.getInstance().getCurrentSong()!=null){
			currentSong = PlayQueue.getInstance().getCurrentSong();
			InfoSong playingSong = PlaybackController.getInstance().getCurrentSong();
			// Example: the queue and the controller hold the same song id and the controller is
			// paused, so the screen only refreshes; a different id, or an idle controller,
			// restarts the queue's song through playSong.
			if(playingSong!=null && playingSong.songId.equals(currentSong.songId) && (PlaybackController.getInstance().isPlaying() || PlaybackController.getInstance().isPaused() || PlaybackController.getInstance().isPreparing())){
				this.refreshPlayingState();
			}else{
				this.playSong(currentSong);
			}
		}
	}
	
	@Override
	protected void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();
	}
}

/*
 * Base for player pages. A subclass inflates its layout and calls findViews, then refresh fills
 * the song texts from the shared PlayQueue, has the subclass load the cover, and requests song
 * info. The lyric part of that reply reaches the subclass's updateLyric through LyricLoadCallback,
 * which also writes lyricResult. currentSong and lyricResult are shared with subclasses and that
 * callback.
 */
package com.melnolin.tv.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.library.melnolin.io.api.RequestManager;
import com.melnolin.library.melnolin.io.model.LrcData;
import com.melnolin.tv.R;
import com.melnolin.tv.data.PlayQueue;
import com.melnolin.tv.util.LoadingManager;
import com.web.bean.InfoSong;

public abstract class PlayerContentFragment extends Fragment {
	protected ImageView coverImage;
	protected TextView titleText;
	protected TextView artistText;
	protected TextView albumText;
	protected TextView nextSongText;
	
	protected InfoSong currentSong = null;
	protected LrcData lyricResult;
	
    /**
     * The next index wraps to zero past the end. For example, position 4 in a 5-song queue gives
     * 5, which becomes 0, so the first song shows as next.
     */
    private void loadSongInfo() {
    	Log.d("VCPlayerContent", "getSongInfo");
		currentSong = PlayQueue.getInstance().getCurrentSong();
		// next song
		int nextIndex = PlayQueue.getInstance().getPosition()+1;
		if (nextIndex>=PlayQueue.getInstance().getSongs().size()){
			nextIndex = 0;
		}
		InfoSong nextSong = PlayQueue.getInstance().getSongAt(nextIndex);

		// The texts change only when both songs exist; otherwise the earlier texts stay.
		if (currentSong!=null && nextSong!=null){
			titleText.setText(currentSong.songName);
			artistText.setText(currentSong.singerName);
			albumText.setText(currentSong.albumName);
			nextSongText.setText(nextSong.songName);
		}
    }
    
    public abstract void updateCover();
    
    private void loadLyric() {
		// No request is sent without a current song or with an empty song id. In that case
		// updateLyric is not called and the old lyric state stays.
		if (currentSong != null && !TextUtils.isEmpty(currentSong.songId)) {
			RequestManager.getInstance().requestSongInfo(currentSong.songId,
					new LyricLoadCallback(this));
		}
	}
    
    /**
     * The order matters: updateCover reads the currentSong that loadSongInfo just set. findViews
     * must have run before this, because loadSongInfo writes into its views.
     */
    public void refresh(){
    	loadSongInfo();
		updateCover();
		loadLyric();
    }

	public void findViews(View content){
		Log.d("VCPlayerContent", "findViews");
		coverImage = (ImageView) content.findViewById(R.id.player_cover_image);
		titleText = (TextView)content.findViewById(R.id.player_song_title);
		artistText = (TextView) content.findViewById(R.id.player_song_artist_text);
		albumText = (TextView) content.findViewById(R.id.player_song_album_text);
		nextSongText = (TextView) content.findViewById(R.id.player_next_song);
	}
    
	protected abstract void updateLyric(boolean lyricLoaded);
    
    @Override
    public void onDestroyView() {
        // Dismisses any loading indicator left by a lyric request still pending when the view
        // goes.
        LoadingManager.getInstance().dismissAll();
    	super.onDestroyView();
    }
}

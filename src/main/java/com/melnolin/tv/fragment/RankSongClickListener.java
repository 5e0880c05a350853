/*
 * Passes the clicked song from the dialog's songs list to SongListDialog's static song-select
 * listener, then closes the dialog.
 */
package com.melnolin.tv.fragment;

import android.view.View;
import android.widget.AdapterView;

class RankSongClickListener implements AdapterView.OnItemClickListener {
	final SongListDialog dialog ;
			
	RankSongClickListener(SongListDialog owner){
		this.dialog = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // The row position indexes dialog.songs directly, so that list must be in the order the
		 // rows show.
		 SongListDialog.songSelectListener.onSongSelected(dialog.songs.get(position));
		 dialog.dismiss();
	}
	
}

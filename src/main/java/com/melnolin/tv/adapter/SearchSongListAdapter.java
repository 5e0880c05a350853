/*
 * Lists searched songs page by page on top of PagedAdapter. A position within the current page is
 * mapped to an index into the full songs list, and each row shows that song's title, singer and
 * album. The adapter also holds the handler, request and context that its row listeners read.
 * SongClickListener uses them to collect a song or to ask for login, and SongPlayListener uses
 * them to rebuild the play queue from all the songs.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

public class SearchSongListAdapter  extends PagedAdapter {
	
	private final LayoutInflater inflater;
	/**
	 * The full, unpaged result list, which SongPlayListener also reads when it builds the play
	 * queue.
	 */
	ArrayList<Object> songs;
	Handler handler;
	LyricInfo request;
	Context context3;
	
	@SuppressWarnings("unchecked")
	public SearchSongListAdapter(Context context,Handler handler,LyricInfo request,ArrayList<Object> songs, int itemCountPerPage) {
		super(context);
		this.songs = songs;
		this.handler = handler;
		this.request = request;
		context3 = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// initPager gets the page size and the total song count only when a list was given; for
		// example, 45 songs at 20 per page.
		if(songs != null)
			super.initPager(itemCountPerPage, songs.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder holder;
		// position counts within the current page, and toAbsolutePosition turns it into an index
		// into songs.
		final InfoSong song = (InfoSong)songs.get(toAbsolutePosition(position));
		if (convertView == null) {
			holder = new SongViewHolder(this);					
			convertView = inflater.inflate(R.layout.song_list_item_layout2, null);
			holder.favoriteButton = (ImageButton) convertView.findViewById(R.id.item_favorite);
			holder.titleView = (TextView)convertView.findViewById(R.id.item_title);				
			holder.artistView = (TextView)convertView.findViewById(R.id.item_artist);
			holder.albumView = (TextView)convertView.findViewById(R.id.item_album);	
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.item_row_layout);
			convertView.setTag(holder);
		} else {
			holder = (SongViewHolder) convertView.getTag();
		}	
		holder.titleView.setText(song.songName);
		holder.artistView.setText(song.singerName);
		holder.albumView.setText(song.albumName);
		// Both listeners are replaced on every bind, so a recycled row acts on the song it now
		// shows and not on the one it showed before.
		holder.favoriteButton.setOnClickListener(new SongClickListener(this, song));
		holder.rowLayout.setOnClickListener(new SongPlayListener(this, song, position));
		
		// Rows alternate backgrounds by their position within the page: positions 0 and 2 get
		// biaodanzi_bg_even, and positions 1 and 3 get biaodanzi_bg.
		convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.biaodanzi_bg_even : R.drawable.biaodanzi_bg);
		return convertView;
	}	
}

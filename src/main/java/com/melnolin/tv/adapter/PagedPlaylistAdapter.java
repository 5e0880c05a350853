/*
 * Pages a list of Radio entries into thumbnail rows with the radio name and a cover image loaded
 * at 300 by 300. Unlike the map-based adapters, getItem returns the Radio at the absolute index
 * and getItemId returns that absolute index. Callers can therefore use either value directly.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.library.common.image.MusicDataSource;
import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.library.melnolin.io.model.Radio;
import com.melnolin.tv.R;

import java.util.ArrayList;

public class PagedPlaylistAdapter extends PagedAdapter {

	private ArrayList<Radio> radios = new ArrayList<Radio>();
	private MusicDataSource imageLoader;

	public PagedPlaylistAdapter(Context context, MusicDataSource imageLoader, ArrayList<Radio> radios, int pageSize) {
		super(context);
		this.radios = radios;
		this.pageSize = pageSize;
		this.imageLoader = imageLoader;
		// radios must be non-null, because its size is read here to count pages.
		super.initPager(pageSize, radios.size());
	}

	@Override
	public Object getItem(int position) {
		// Absolute index, e.g. page 3, pageSize 4, position 1 reads radio 9.
		return radios.get((currentPage - 1) * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		// Id is the absolute index into radios, e.g. page 2 of size 8, position 3 gives 11.
		return (currentPage - 1) * pageSize + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PlaylistHolder holder;
		if (convertView == null) {
			holder = new PlaylistHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.category_thumb_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.coverView = (ImageView) convertView.findViewById(R.id.thumb);

			convertView.setTag(holder);

		} else {
			holder = (PlaylistHolder) convertView.getTag();
		}

		// The radio is read after the holder branch, so new and recycled rows alike get this
		// position's name and image.
		Radio radio = radios.get((currentPage - 1) * pageSize + position);
		holder.nameView.setText(radio.name);

		String url = ImageUrlBuilder.getInstance().getRadioImageUrl(radio.id, 0, 7);
		imageLoader.loadImage(url, holder.coverView, 300, 300);

		return convertView;
	}

}

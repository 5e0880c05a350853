/*
 * Runs after a delay to replace the radio_playing container's fragment with a song list built from
 * the chosen channel's id, then gives focus back to the channel list.
 */
package com.melnolin.tv.fragment;

import android.support.v4.app.FragmentTransaction;

import com.melnolin.library.melnolin.io.model.RadioType;
import com.melnolin.tv.R;

class ChannelPlayTask implements Runnable {
	final RadioFragment owner;
	final RadioType channel;

	ChannelPlayTask(RadioFragment owner, RadioType channel) {
		this.owner = owner;
		this.channel = channel;
	}

	@Override
	public void run() {
		// load radio's songlist
		FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
		ft.replace(R.id.radio_playing, RadioListFragment.newInstance(channel.id));
		// commitAllowingStateLoss lets the swap go through even after the activity has saved its
		// state.
		ft.commitAllowingStateLoss();

		owner.listView.requestFocus();
	}
}

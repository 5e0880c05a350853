/*
 * Handles the events of the radio channel list request for a RadioFragment. It shows the loading
 * indicator at start, logs failures under VCRadio, and calls dismissAll on the loading manager at
 * finish.
 */
package com.melnolin.tv.fragment;

import android.util.Log;

import com.melnolin.library.melnolin.io.RadioTypeListHandler;
import com.melnolin.library.melnolin.io.model.RadioType;
import com.melnolin.tv.util.LoadingManager;

class ChannelListCallback extends RadioTypeListHandler {
	final RadioFragment owner;

	ChannelListCallback(RadioFragment owner) {
		super();
		this.owner = owner;
	}
	
    @Override
    public void onStart() {
        LoadingManager.getInstance().showLoading(owner.getActivity(), null, null);
    }

	@Override
	public void onFailure(Throwable e, String content) {
		Log.e("VCRadio", e.toString() + ",content:" + content);
	}

	@Override
	public void onRadioTypesLoaded(RadioType[] channels) {
		// Only this success path touches the adapter, so after a failure the list keeps whatever
		// items it had.
		owner.adapter.setItems(channels);
		owner.listView.requestFocus();
	}
	
    @Override
    public void onFinish() {
        LoadingManager.getInstance().dismissAll();
    }
}

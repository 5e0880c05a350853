/*
 * Dialog button handler that logs the user out. It clears the UserSession, sets the owner's avatar
 * button back to the empty image, and sends a local com.melnolin.tv.logout broadcast that only
 * receivers in this process get.
 */
package com.melnolin.tv.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.melnolin.tv.R;
import com.melnolin.tv.util.UserSession;

class LogoutClickListener implements DialogInterface.OnClickListener {
	final PlayBarFragment owner;

	LogoutClickListener(PlayBarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserSession userSession = UserSession.getInstance();
		userSession.clearUser();
		
		owner.avatarButton.setImageResource(R.drawable.avatar_btn_empty);
		
		//broadcast logout event
		Intent intent = new Intent("com.melnolin.tv.logout");
		android.support.v4.content.LocalBroadcastManager.getInstance(owner.getActivity()).sendBroadcast(intent);
	}
}

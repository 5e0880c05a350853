/*
 * Dialog button handler that casts the owner activity's application to OMApplication and calls
 * quitApp on it when clicked.
 */
package com.melnolin.tv.fragment;

import android.content.DialogInterface;

import com.melnolin.tv.OMApplication;

class ExitClickListener implements DialogInterface.OnClickListener {
	final PlayBarFragment owner;

	ExitClickListener(PlayBarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		OMApplication app = (OMApplication) owner.getActivity()
				.getApplication();
		app.quitApp();
	}

}

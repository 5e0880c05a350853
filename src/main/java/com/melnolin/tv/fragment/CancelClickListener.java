/*
 * Dialog button handler tied to a play bar fragment; its click runs no code of its own.
 */
package com.melnolin.tv.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PlayBarFragment owner;

	CancelClickListener(PlayBarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}

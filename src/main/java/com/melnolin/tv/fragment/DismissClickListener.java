/*
 * Dialog button handler tied to a play bar fragment; its click runs no code of its own.
 */
package com.melnolin.tv.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final PlayBarFragment owner;

	DismissClickListener(PlayBarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}

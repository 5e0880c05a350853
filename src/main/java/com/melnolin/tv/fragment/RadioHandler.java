/*
 * Handler tied to a RadioFragment; handleMessage ignores messages, so only posted runnables run.
 */
package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;

class RadioHandler extends Handler {

	final RadioFragment owner;

	RadioHandler(RadioFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}

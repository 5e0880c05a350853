package com.melnolin.tv.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Sends a DPAD_LEFT press (key down) to the host activity and consumes it; every other key goes
 * through.
 */
class FolderKeyListener implements View.OnKeyListener {
	final FolderSongsFragment fragment;
	FolderKeyListener(FolderSongsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				fragment.listener.onKeyPressed("VCFolderSongs", keyCode);
				res = true;
			}
			break;
		}
		return res;
	}
}

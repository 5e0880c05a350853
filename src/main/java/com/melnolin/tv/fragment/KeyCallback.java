/*
 * Forwards a key press from a fragment, named by an id string, to its host.
 */
package com.melnolin.tv.fragment;

public interface KeyCallback {
	void onKeyPressed(String fragmentId, int keyCode);
}

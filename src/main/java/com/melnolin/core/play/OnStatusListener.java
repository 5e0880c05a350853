package com.melnolin.core.play;

/**
 * Receives status codes for a player.
 */
public interface OnStatusListener {

	void onStatusChanged(BasePlayer mp, int status);
}

package com.melnolin.core.play;

/**
 * Notified when a player stops.
 */
public interface OnStopListener {

	void onStop(BasePlayer mp);
}

package com.melnolin.core.play;

/**
 * Notified when a player finishes its source.
 */
public interface OnCompletionListener {

	void onCompletion(BasePlayer mp);

}

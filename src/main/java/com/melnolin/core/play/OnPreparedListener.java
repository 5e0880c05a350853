package com.melnolin.core.play;

/**
 * Notified once a source is prepared.
 */
public interface OnPreparedListener {

	void onPrepared(BasePlayer mp);

}

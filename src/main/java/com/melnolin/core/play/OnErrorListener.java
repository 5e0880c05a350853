package com.melnolin.core.play;

/**
 * Returns whether the error was handled.
 */
public interface OnErrorListener {

	boolean onError(BasePlayer mp, int what, int extra);

}

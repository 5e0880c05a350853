/*
 * Callback with no arguments that an owner calls to report an update.
 */
package com.melnolin.tv.lrc;

public interface OnUpdateListener {

	public abstract void onUpdate();
}

package com.melnolin.tv.view.callback;

/**
 * Told by a LoadingDialog when the user cancels it (BACK).
 */
public interface LoadingCallback {
	/**
	 * Not called when the dialog is only dismissed.
	 */
	void onCancel();
}

/*
 * Downloads the update APK for a DownloadProgressDialog and copies each progress value into its
 * bar and percent label. When a file results, it dismisses the dialog and calls installApk.
 */
package com.melnolin.tv.fragment;

import com.melnolin.tv.download.FileDownloadTask;

import java.io.File;

class ApkDownloadTask extends FileDownloadTask {
	final DownloadProgressDialog dialog;
	ApkDownloadTask(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	protected void onPostExecute(File f) {
		if (f != null && dialog.getDialog() != null) {
			if (dialog.getDialog().isShowing()) {
				dialog.dismissAllowingStateLoss();
			}
			dialog.installApk(f);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		dialog.progressBar.setProgress(values[0]);
		dialog.percentText.setText(values[0] + "%");
	}
}

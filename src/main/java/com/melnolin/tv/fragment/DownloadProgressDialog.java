/*
 * Downloads an update APK and then offers it for install. newInstance stores the URL in the
 * arguments, and onCreate reads it and starts an ApkDownloadTask at once, writing to update.apk in
 * the download directory. onCreateDialog builds the bar, percent label and cancel button that the
 * task updates. When the task finishes, installApk launches the system installer only if the file
 * carries the same signatures as the installed app; cancel stops the task and dismisses.
 */
package com.melnolin.tv.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnolin.library.util.storage.StorageUtils;
import com.melnolin.tv.R;
import com.melnolin.tv.download.FileDownloadTask;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 显示下载进度
 */
public class DownloadProgressDialog extends DialogFragment implements
		View.OnClickListener {
	private String url;
	SeekBar progressBar;
	TextView percentText;
	private Button cancelButton;
	private FileDownloadTask downloadTask;

	private void loadArguments() {
		url = getArguments().getString("args_url");
		startDownload(url);
	}
	public static DownloadProgressDialog newInstance(String url) {
		DownloadProgressDialog dialog = new DownloadProgressDialog();
		Bundle args = new Bundle();
		args.putString("args_url", url);
		dialog.setArguments(args);
		return dialog;
	}
	
	void installApk(File f) {
		if (!isSignedLikeInstalledApp(f)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Compares the two signature arrays as sets, so order and duplicates don't matter. A missing
	 * or empty array on either side, or an unknown package name, gives false and blocks the
	 * install.
	 */
	private boolean isSignedLikeInstalledApp(File f) {
		try {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(f.getPath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getActivity()
					.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null
					|| installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	private void startDownload(String url) {
		File dir = StorageUtils.getDirectory(getActivity(), "download");
		if (!dir.exists()) {
			dir.mkdir();
		}
		// Each download targets the same fixed path.
		String path = dir.getPath() + File.separator + "update.apk";
		downloadTask = new ApkDownloadTask(this);
		downloadTask.execute(url, path);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),
				R.layout.download_progress_dialog, null);
		Dialog dialog = new Dialog(getActivity(), R.style.contentOverlay);
		dialog.setContentView(view);

		progressBar = (SeekBar) view.findViewById(R.id.progress_seekbar);
		// Max 100 lets the task's percent values map straight onto the bar.
		progressBar.setMax(100);
		// TouchBlockListener consumes every touch, so only the task moves the bar.
		progressBar.setOnTouchListener(new TouchBlockListener(this));

		percentText = (TextView) view.findViewById(R.id.progress_label);
		percentText.setText("0%");

		cancelButton = (Button) view.findViewById(R.id.download_cancel);
		cancelButton.setOnClickListener(this);
		return dialog;
	}
    
	@Override
	public void onSaveInstanceState (Bundle outState) {
		//do noting here
	}
	
	@Override
	public void onClick(View v) {
		// cancel(true) may interrupt the running download, and a cancelled AsyncTask skips
		// onPostExecute, so nothing is installed.
		downloadTask.cancel(true);
		this.dismiss();
	}
}

/*
 * Shows the About panel. onCreateView inflates the layout, writes the app's version name into the
 * version label, sets the title text and wires the back view to AboutBackListener, which pops the
 * back stack. getVersionName asks the package manager for this app's own package info, so it needs
 * the fragment attached to an activity. The remaining lifecycle overrides only log each callback
 * under the VCAbout tag around the superclass call.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnolin.tv.R;

public class AboutFragment extends Fragment {
	private final String tag = "VCAbout";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(tag, "onCreateView-----------call");
		// With a null parent the fragment manager adds the returned view to the container itself.
		View rootView = inflater.inflate(R.layout.about_panel, null);

		TextView textView = (TextView) rootView.findViewById(R.id.version_label);
		// When the version lookup fails, the label still shows, with no version between the fixed
		// prefix and suffix.
		textView.setText("Android TV " + getVersionName() + " 版");
		
		TextView titleView = (TextView) rootView.findViewById(R.id.title_view);
		titleView.setText("关于");
		rootView.findViewById(R.id.title_back).setOnClickListener(
				new AboutBackListener(this));
		
		return rootView;
	}

	/**
	 * 获取当前应用程序的版本号
	 */
	public String getVersionName() {
		// Stays as is when the lookup throws; any exception is printed and swallowed, so callers
		// never see a failure.
		String version = "";
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	@Override
	public void onAttach(Activity activity) {
		Log.d(tag, "onAttach-----------call");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "onCreate-----------call");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(tag, "onActivityCreated-----------call");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(tag, "onDetach-----------call");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(tag, "onStop-----------call");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(tag, "onDestroyView-----------call");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(tag, "onPause-----------call");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(tag, "onDestroy-----------call");
	}
}

/*
 * Shows the help panel. onCreateView inflates its layout, sets the title text and gives the back
 * view a BackOnClickListener for this fragment. The other overrides only log each lifecycle
 * callback under the VCHelp tag, before or after calling the superclass.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnolin.tv.R;

public class HelpFragment extends Fragment {
	private final String tag = "VCHelp";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(tag, "onCreateView-----------call");
		// With a null parent the fragment manager adds the returned view to the container itself.
		View rootView = inflater.inflate(R.layout.help_panel, null);
		((TextView)rootView.findViewById(R.id.title_view)).setText("帮助");
		rootView.findViewById(R.id.title_back).setOnClickListener(new BackOnClickListener(this));
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// Logging runs before super here but after it in the teardown callbacks; the order affects
		// only the log.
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

/*
 * Dialog that lists the songs passed in as a parcelable list under the key data. It shows a count
 * header, uses a RankSongClickListener for clicks, and scrolls to the play queue's current
 * position. newInstance stores the select listener and display mode in static fields, so all
 * instances share them and the latest call wins. Display mode 1000 places the window at the top
 * right, 1001 at the bottom right with 60 offsets, and other modes keep the default gravity.
 * onCreate sets a frameless style; most other overrides only log and pass through.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.melnolin.tv.adapter.SongListAdapter;
import com.melnolin.tv.data.PlayQueue;
import com.web.bean.InfoSong;

import java.util.ArrayList;

public class SongListDialog extends DialogFragment {
	private final String tag = "OMDialogFragment";

	/**
	 * Read from the arguments in onCreateView, not from newInstance directly.
	 */
	ArrayList<InfoSong> songs;
	
	/**
	 * Static, so calling newInstance again replaces the listener for a dialog that is already
	 * showing.
	 */
	static SongSelectListener songSelectListener;
	
	/**
	 * Stays 1000 until newInstance sets it; the value persists across instances.
	 */
	private static String displayMode = "1000";

	public static SongListDialog newInstance(String displayMode, ArrayList<InfoSong> songs, SongSelectListener songSelectListener) {
		SongListDialog fragment = new SongListDialog();
		Bundle args = new Bundle();
		// The list travels in the arguments, so it survives fragment recreation, unlike the static
		// fields.
		args.putParcelableArrayList("data", songs);
		fragment.setArguments(args);
		SongListDialog.songSelectListener = songSelectListener;
		SongListDialog.displayMode = displayMode;
		return fragment;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(tag, "onCreateView");

		// Arguments exist only when the dialog was made through newInstance.
		songs = this.getArguments().getParcelableArrayList("data");

		// Passing false attaches nothing here; the DialogFragment places the view in its dialog
		// itself.
		View v = inflater.inflate(R.layout.dialog_songlist, container, false);

		TextView textView = (TextView) v.findViewById(R.id.total_songs_text);
		// Shows the count. For example, 12 songs gives 共12首歌曲.
		textView.setText("共" + songs.size() + "首歌曲");

		ListView listView = (ListView) v.findViewById(R.id.songlist);
		listView.setOnItemClickListener(new RankSongClickListener(this));

		SongListAdapter songListAdapter = new SongListAdapter(inflater); // 适配器
		songListAdapter.setSongs(songs);

		listView.setAdapter(songListAdapter); // 为ListView绑定适配器

		// The queue position indexes this list correctly only when songs follows the play queue's
		// order.
		listView.setSelection(PlayQueue.getInstance().getPosition());

		// For a dialog-shown fragment, the dialog is created before onCreateView, so getDialog
		// returns it here.
		Window window = this.getDialog().getWindow();
		if ("1000".equals(displayMode)) {
			window.setGravity(Gravity.RIGHT | Gravity.TOP);
			// With TOP gravity, y is an offset from the top edge, so the window sits 60 units
			// below it.
			window.getAttributes().y = 60;
		} else if ("1001".equals(displayMode)) {
			window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
			android.view.WindowManager.LayoutParams params = window
					.getAttributes();
			// With RIGHT and BOTTOM gravity, x and y move the window 60 units in from the right
			// and bottom edges.
			params.y = 60;
			params.x = 60;
		}

		return v;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(tag, "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(tag, "onCreate");
		
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME with theme 0 is passed to setStyle before the dialog is built, so that the
		// style applies to it.
		this.setStyle(DialogFragment.STYLE_NO_FRAME, 0);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.d(tag, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);

	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.d(tag, "onCreateDialog");
		return super.onCreateDialog(savedInstanceState);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(tag, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDetach() {
		Log.d(tag, "onDetach");
		super.onDetach();
	}



	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d(tag, "onSaveInstanceState");
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onStart() {
		Log.d(tag, "onStart");
		super.onStart();

	}

	@Override
	public void onStop() {
		Log.d(tag, "onStop");
		super.onStop();

	}


	@Override
	public void onDestroyView() {
		Log.d(tag, "onDestroyView");
		super.onDestroyView();

	}


	@Override
	public void onCancel(DialogInterface dialog) {
		Log.d(tag, "onCancel");
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(tag, "onDismiss");
		super.onDismiss(dialog);
	}


	@Override
	public View getView() {
		Log.d(tag, "getView");
		return super.getView();
	}

	@Override
	public void onResume() {
		Log.d(tag, "onResume");
		super.onResume();

	}


	@Override
	public void onPause() {
		Log.d(tag, "onPause");
		super.onPause();

	}


	@Override
	public void onDestroy() {
		Log.d(tag, "onDestroy");
		super.onDestroy();
	}
}

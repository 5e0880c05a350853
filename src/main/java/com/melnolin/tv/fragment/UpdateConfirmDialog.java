/*
 * Asks the user to confirm an update download. newInstance stores the URL in the arguments and
 * onCreate reads it back. onCreateDialog builds the dialog with confirm and cancel buttons, both
 * handled by onClick. Confirm adds a DownloadProgressDialog for the same URL, which starts
 * downloading, and then dismisses this dialog; cancel only dismisses.
 */
package com.melnolin.tv.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.melnolin.tv.R;

/**
 * 提示用户确定下载文件
 */
public class UpdateConfirmDialog extends DialogFragment implements View.OnClickListener {
	private String url;
	private Button confirmButton;
	private Button cancelButton;

	private void loadArguments() {
		url = getArguments().getString("args_url");
	}

	public static UpdateConfirmDialog newInstance(String url) {
		UpdateConfirmDialog dialog = new UpdateConfirmDialog();
		Bundle args = new Bundle();
		args.putString("args_url", url);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	@Override
	public Dialog onCreateDialog(Bundle saveInstanceState) {
		View view = View.inflate(getActivity(), R.layout.download_confirm_dialog, null);
		Dialog dialog = new Dialog(getActivity(), R.style.contentOverlay);
		dialog.setContentView(view);
		
		confirmButton = (Button)view.findViewById(R.id.confirm);
		cancelButton = (Button)view.findViewById(R.id.cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		return dialog;
	}

	@Override
	public void onClick(View view) {
		// The buttons are told apart by identity against the fields onCreateDialog set.
		if(view == confirmButton) {
			DownloadProgressDialog dialog = DownloadProgressDialog.newInstance(url);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(dialog, "vatating");
			// commit is asynchronous, so the new dialog is attached after this click returns,
			// while dismiss below closes this one.
			ft.commit();
			
			dismiss();
		} else if(view == cancelButton) {
			dismiss();
		}
	}
}

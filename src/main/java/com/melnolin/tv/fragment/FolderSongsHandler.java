/*
 * Receives load results for a FolderSongsFragment and acts only while that fragment is not
 * detached. Message 308 dismisses the loading overlay and shows the folder's cached songs. Message
 * 318 also broadcasts the song count locally, under the extra lovenumber, before showing them.
 * Both require the retCode check and a non-null msg.obj, though the list shown is read from
 * RequestManager rather than from msg.obj.
 */
package com.melnolin.tv.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.melnolin.tv.util.LoadingManager;
import com.web.bean.InfoSong;

import java.util.ArrayList;

class FolderSongsHandler extends Handler {
	final FolderSongsFragment fragment;

	FolderSongsHandler(FolderSongsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.isDetached()) {
			if (msg.what == 308) {

				LoadingManager.getInstance().dismissAll();

				// The result code has to match "API0000" and must not match "DEF0000"; endsWith also
				// accepts suffixes of each.
				if (!"DEF0000".endsWith(fragment.responseBean.retCode)
						&& "API0000".endsWith(fragment.responseBean.retCode)) {
					if (msg.obj != null) {
						fragment.showSongs(fragment.dataManager
								.getFolderSongs(fragment.folderId));
					}
				}
			} else if (msg.what == 318
					&& !"DEF0000".endsWith(fragment.responseBean.retCode)) {
				if ("API0000".endsWith(fragment.responseBean.retCode)) {
					if (msg.obj != null) {
						ArrayList<InfoSong> favor = fragment.dataManager
								.getFolderSongs(fragment.folderId);

						Intent intent = new Intent("com.melnolin.mylove");
						// The count is sent as a string; for example, 12 songs become "12".
						intent.putExtra("lovenumber", favor.size() + "");
						LocalBroadcastManager.getInstance(fragment.context)
								.sendBroadcast(intent);

						fragment.showSongs(favor);
					}
				}
			}
		}
	}
}

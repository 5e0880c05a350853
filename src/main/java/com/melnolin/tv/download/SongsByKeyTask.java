/*
 * Loads one folder's songs using the access token that UserSession holds when the task runs. It
 * caches the list in folderSongsById under the folder id and sends it as message 308. The cache is
 * written before the send, so getFolderSongs(key) returns the list once the handler sees 308.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.melnolin.tv.util.UserSession;
import com.web.api2.WebDataApi;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

class SongsByKeyTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String key;
	final Handler handler;
	SongsByKeyTask(RequestManager owner, LyricInfo request, String key, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		ArrayList<InfoSong> songs = WebDataApi.getFolderSongs(request, UserSession.getInstance().getAccessToken(), key);
		owner.folderSongsById.put(key, songs);
		Message msg = handler.obtainMessage();
		msg.obj = songs;
		msg.what = 308;
		handler.sendMessage(msg);
	}
}

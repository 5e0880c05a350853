/*
 * Fetches the play URL for one song on a background thread and passes it to a PlaybackController,
 * but only if that song is still the controller's current song. onPreExecute sends message 7 to
 * the controller's handler and sets its preparing flag. doInBackground delegates to
 * requestPlayUrl, and onPostExecute delegates to handleResult, which clears preparing. A non-empty
 * URL sends message 5 and starts streaming; otherwise it sends message 8.
 */
package com.melnolin.core;

import android.os.AsyncTask;
import android.util.Log;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class GetPlayUrlTask extends AsyncTask<String, Integer, String> {

	public GetPlayUrlTask(PlaybackController loader, String songId) {
		this.loader = loader;
		this.songId = songId;
	}
	
	private String songId;
	final PlaybackController loader;
	protected String requestPlayUrl(String... params) {
		Log.d("GetPlayUrlTask", "doInBackground");
		LyricInfo lyric = new LyricInfo();
		return WebDataApi.getPlayUrl(lyric, songId);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		Log.d("GetPlayUrlTask", "onPostExecute");
		loader.preparing = false;
		// Checked after preparing is cleared, so a superseded request still ends the preparing
		// phase but starts nothing.
		if(!songId.equals(loader.currentSong.songId)) {
			return;
		}
		// A null result and an empty string both count as failure and send message 8.
		if(result != null && result.length() > 0) {
			loader.handler.sendEmptyMessage(5);
			loader.playStream(songId, result);
		} else {
			loader.handler.sendEmptyMessage(8);
		}
	}

	protected void handleProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return requestPlayUrl(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d("GetPlayUrlTask", "onPreExecute");
		loader.handler.sendEmptyMessage(7);
		loader.preparing = true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		handleProgress(values);
	}
}

/*
 * Provides one shared entry point for network loads. Each public load method wraps its arguments
 * in a Runnable task and queues it on a fixed thread pool. The task calls WebDataApi on a pool
 * thread, may store the result in one of the public caches or properties here, and reports to the
 * caller's Handler with a message code. Callers therefore get results asynchronously through
 * Handler messages, and can later read cached data through the getters. The getters only look up
 * what earlier tasks stored, and return null for an id that was never loaded.
 */
package com.melnolin.tv.download;

import android.content.Context;
import android.os.Handler;

import com.web.bean.Config;
import com.web.bean.SongInfo;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;
import com.web.bean.RecommendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {
	
	/**
	 * volatile makes the double-checked creation in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private volatile static RequestManager instance = null;
	/**
	 * InitTask sets this to true after its startup call returns, and nothing in this class sets it
	 * back.
	 */
	public boolean started;

	/**
	 * Keyed by singer id; each value is the map WebDataApi returned. CategoryTask fills it and
	 * getSingerSongs reads it.
	 */
	public HashMap<String, HashMap<String, ArrayList<Object>>> singerSongsById = 
			new HashMap<String, HashMap<String, ArrayList<Object>>>();
	/**
	 * Keyed by album id; SubCategoryTask fills it and getAlbumSongs reads it.
	 */
	public HashMap<String, HashMap<String, ArrayList<Object>>> albumSongsById = 
			new HashMap<String, HashMap<String, ArrayList<Object>>>();
	/**
	 * Keyed by songlist id; CategorySongsTask fills it and getSonglistSongs reads it.
	 */
	public HashMap<String, HashMap<String, ArrayList<Object>>> songlistSongsById = 
			new HashMap<String, HashMap<String, ArrayList<Object>>>();
	public HashMap<String, HashMap<String, ArrayList<Object>>> albumSongMap = 
			new HashMap<String, HashMap<String, ArrayList<Object>>>();
	public HashMap<String, HashMap<String, ArrayList<Object>>> channelMap = 
			new HashMap<String, HashMap<String, ArrayList<Object>>>();
	/**
	 * Maps a folder id to an InfoSong list. SongsByKeyTask stores each loaded folder here, and
	 * AlbumMapTask stores the collected songs under "-1".
	 */
	public HashMap<String, ArrayList<InfoSong>> folderSongsById = 
			new HashMap<String, ArrayList<InfoSong>>();
	
	/**
	 * Keyed by rank id; ExtraCategoryTask fills it and getRankSongs reads it.
	 */
	public HashMap<String, HashMap<String, ArrayList<Object>>> rankSongsById = 
			new HashMap<String, HashMap<String, ArrayList<Object>>>();

	public HashMap<String, ArrayList<Object>> getRankSongs(String rankId) {
		return rankSongsById.get(rankId);
	}

	/**
	 * The pool has four threads per available processor, for example 16 on a 4-core device.
	 * Further tasks wait in the pool's unbounded queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 4);
	
	/**
	 * Private, so instances only come from getInstance.
	 */
	private RequestManager() {
	}	

	/**
	 * A default getter to adhere more closely with the singleton pattern
	 * 
	 * @return ManagerInstance
	 */
	public static RequestManager getInstance() {
		// Double check pattern
		if (instance == null) {
			// The lock is taken on Config.class rather than on this class, so any other code that
			// locks Config.class shares this monitor.
			synchronized (Config.class) {
				if (instance == null) {
					instance = new RequestManager();
				}
			}
		}
		return instance;
	}
	/**
	 * InitTask calls getInfoMap, sets started and then sends message 191.
	 */
	public void initialize(Context context, LyricInfo request, Handler handler) {
		executor.execute(new InitTask(this, context, request, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadRankSongs(LyricInfo request, Handler handler, String rankId) {
		executor.execute(new ExtraCategoryTask(this, request, rankId, handler));
	}
	public void loadRecommendedSongs(LyricInfo request, Handler handler) {
		executor.execute(new BannerListTask(this, request, handler));
	}
	/**
	 * accessToken is passed on as the collect key; the result arrives as message 1231 with a Bundle.
	 */
	public void addSongs(LyricInfo request, Handler handler, String accessToken, String[] songIds) {
		executor.execute(new SongAddTask(this, request, accessToken, songIds, handler));
	}
	/**
	 * TopChannelTask replaces recommendedSonglists and sends message 355.
	 */
	public void loadRecommendedSonglists(LyricInfo request, Handler handler) {
		executor.execute(new TopChannelTask(this, request, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadSingerSongs(LyricInfo request, Handler handler, String singerId) {
		executor.execute(new CategoryTask(this, request, singerId, handler));
	}
	/**
	 * SongRemoveTask passes the ids to WebDataApi.collect with "02" instead of addSongs' "01". It
	 * answers with message 1232, which carries result and songids in a Bundle.
	 */
	public void removeSongs(LyricInfo request, Handler handler, String accessToken, String[] songIds) {
		executor.execute(new SongRemoveTask(this, request, accessToken, songIds, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadRecommendedAlbums(LyricInfo request, Handler handler) {
		executor.execute(new FeaturedListTask(this, request, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadAlbumSongs(LyricInfo request, Handler handler, String albumId) {
		executor.execute(new SubCategoryTask(this, request, albumId, handler));
	}
	/**
	 * SongInfoMapTask sends the map from validateCollect as message 1234 without caching it.
	 */
	public void fetchCollectStates(LyricInfo request, Handler handler, String accessToken, String[] songIds) {
		executor.execute(new SongInfoMapTask(this, request, accessToken, songIds, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadRecommendedSingers(LyricInfo request, Handler handler) {
		executor.execute(new NewReleaseTask(this, request, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadSonglistSongs(LyricInfo request, Handler handler, String songlistId) {
		executor.execute(new CategorySongsTask(this, request, songlistId, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadRanks(LyricInfo request, Handler handler) {
		executor.execute(new HomeListTask(this, request, handler));
	}
	/**
	 * SongsByKeyTask reads the access token from UserSession itself, so no token is passed here.
	 */
	public void loadFolderSongs(LyricInfo request, Handler handler, String folderId) {
		executor.execute(new SongsByKeyTask(this, request, folderId, handler));
	}
	public void loadFolders(LyricInfo request, Handler handler) {
		executor.execute(new RecommendListTask(this, request, handler));
	}
	/**
	 * The association words are not cached and arrive as message 130.
	 */
	public void loadAssociationWords(LyricInfo request, Handler handler, String key) {
		executor.execute(new StringListByKeyTask(this, request, key, handler));
	}
	@SuppressWarnings("unchecked")
	public void loadHotWords(LyricInfo request, Handler handler) {
		executor.execute(new StringListTask(this, request, handler));
	}
	/**
	 * keyword becomes CategoryListTask's search key; the answer is message 382 and is not cached.
	 */
	@SuppressWarnings("unchecked")
	public void searchSongs(LyricInfo request, Handler handler, String keyword) {
		executor.execute(new CategoryListTask(this, request, keyword, handler));
	}
	
	@SuppressWarnings("unchecked")
	public void loadCollectedSongs(LyricInfo request, Handler handler, String accessToken) {
		// Once the task finishes, folderSongsById "-1" is replaced; the answer is message 318.
		executor.execute(new AlbumMapTask(this, request, accessToken, handler));	
	}
	
	@SuppressWarnings("unchecked")
	ArrayList<InfoSong> toSongList(ArrayList<Object> src) {
		ArrayList<InfoSong> dest = new ArrayList<InfoSong>();
		if(src != null){
			for (InfoSong s : (ArrayList<InfoSong>) (ArrayList) src)
				dest.add(s);
		}
		return dest;
	}
	
	public HashMap<String, ArrayList<Object>> getSingerSongs(String singerId) {
		return singerSongsById.get(singerId);
	}
	
	public HashMap<String, ArrayList<Object>> getAlbumSongs(String albumId) {
		return albumSongsById.get(albumId);
	}	
	
	/**
	 * Returns null until that folder id has been loaded; "-1" holds the collected songs after
	 * loadCollectedSongs.
	 */
	public ArrayList<InfoSong> getFolderSongs(String id) {
		return folderSongsById.get(id);
	}
	public HashMap<String, ArrayList<Object>> getSonglistSongs(String songlistId) {
		return songlistSongsById.get(songlistId);
	}	
	
	// PUBLIC PROPERTIES to access data
	public ArrayList<String> hotWords;
	/**
	 * Each of these properties is null until its task first runs, and each reload replaces it
	 * rather than merging into it. StringListTask sets hotWords, HomeListTask ranks,
	 * BannerListTask recommendedSongs, TopChannelTask recommendedSonglists, FeaturedListTask
	 * recommendedAlbums, NewReleaseTask recommendedSingers and RecommendListTask folders.
	 */
	public ArrayList<RecommendInfo> ranks;
	public HashMap<String, ArrayList<Object>> recommendedSongs;
	public HashMap<String, ArrayList<Object>> recommendedSonglists;
	public HashMap<String, ArrayList<Object>> recommendedAlbums;
	public HashMap<String, ArrayList<Object>> recommendedSingers;
	public ArrayList<SongInfo> folders;
	

}

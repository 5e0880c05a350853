/*
 * Exposes MusicCache through a content provider with three URI patterns: all cached songs (1), one
 * song by numeric id (2), and download info for an id and a format (3). delete removes all cached
 * files or one. insert and update accept only pattern 2; they record a downloaded size taken from
 * the sid, slen and sformat values. query copies MusicCache rows into a cursor with SID, PATH and
 * LENGTH columns. Successful writes notify observers of the affected URI.
 */
package com.melnolin.core.play;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class CacheSongProvider extends ContentProvider {
	
	private static final UriMatcher uriMatcher;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.melnolin.cachesongprovider", "cachedsong", 1);
		uriMatcher.addURI("com.melnolin.cachesongprovider", "cachedsong/#", 2);
		uriMatcher.addURI("com.melnolin.cachesongprovider", "cachedsonginfo/#/*", 3);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch(uriMatcher.match(uri)) {
			case 1: {
				count = MusicCache.getInstance().deleteAllFiles();
				break;
			}
			case 2: {
				// For cachedsong/12, path segment 1 is "12".
				String id = uri.getPathSegments().get(1);
				count = MusicCache.getInstance().deleteCachedFile(id);
				break;
			}
			default: {
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		}
		// Reached only after a matched URI, because unknown ones throw first.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String mimeType = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			// DIR
			mimeType = "vnd.android.cursor.dir/vnd.melnolin.core";
			break;
		case 2:
		case 3:
			// Single
			mimeType = "vnd.android.cursor.item/vnd.melnolin.core";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return mimeType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uriMatcher.match(uri) != 2) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String id = values.getAsString("sid");
		String szLen = values.getAsString("slen");
		String format = values.getAsString("sformat");
		// Integer.parseInt throws NumberFormatException when slen or sid is missing or not
		// numeric.
		int length = Integer.parseInt(szLen);
		long sid = Integer.parseInt(id);
		// The size is stored before sid is checked, so a sid of 0 or below still updates the cache
		// and then throws.
		MusicCache.getInstance().setDownloadedSize(id, format, length);
		if (sid > 0) {
			Uri songUri = ContentUris.withAppendedId(Uri.parse("content://com.melnolin.cachesongprovider" + File.separator
					+ "cachedsong"), sid);
			getContext().getContentResolver().notifyChange(songUri, null);
			return songUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs,
			String sortOrder) {
		String[] cursorCols = {
				"SID", 
				"PATH", 
				"LENGTH"
			};
		MatrixCursor mCursor = new MatrixCursor(cursorCols);
				
		ArrayList<String[]> songInfo = null;
		switch (uriMatcher.match(uri)) {
			case 1:
				songInfo = MusicCache.getInstance().getCachedSongs();
				break;
			case 2:
				String id = uri.getPathSegments().get(1);
				songInfo = MusicCache.getInstance().findCachedFile(id);
				break;
			case 3:
				// For cachedsonginfo/12/mp3, songId is "12" and format is "mp3".
				String songId = uri.getPathSegments().get(1);
				String format = uri.getPathSegments().get(2);
				songInfo = MusicCache.getInstance().getDownloadInfo(songId, format);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// When MusicCache has no data, the caller gets a null cursor rather than an empty one.
		if(songInfo == null) {
			return null;
		}
		
		try {
			mCursor.moveToFirst();
			for(String[] row : songInfo) {
				// Each row must have exactly three values to match the columns, or addRow throws
				// and the method returns null.
				mCursor.addRow(row);
			}
		} catch(Exception e) {
			return null;
		}
		mCursor.setNotificationUri(getContext().getContentResolver(), uri);
		return mCursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		if (uriMatcher.match(uri) != 2) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String id = values.getAsString("sid");
		String szLen = values.getAsString("slen");
		String format = values.getAsString("sformat");
		int length = Integer.parseInt(szLen);
		// The row is chosen by the sid value, not by the id in the URI, and the method always
		// reports one row changed.
		MusicCache.getInstance().setDownloadedSize(id, format, length);
		getContext().getContentResolver().notifyChange(uri, null);
		return 1;
	}

}

/*
 * Keeps one SQLite table of log rows behind a single shared instance. init must run first: while
 * the helper is null, insertLog returns -1, queryLogs returns an empty list and deleteLog does
 * nothing. close sets the helper back to null, so the same quiet behaviour returns until init runs
 * again. Every method is synchronized on the instance, so no call sees the helper swapped halfway.
 * Database errors are logged, not thrown.
 */
package com.web.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.web.bean.LogEntry;

import java.util.ArrayList;

/**
 * The usage-log table: rows are added by MonumentUtil and sent and removed by LogSendTask.
 */
public class DbManager {
	private static final String TAG = "DbManager";
	private static final String DB_NAME = "weblog.db";
	private static final String TABLE = "log";
	private static final DbManager instance = new DbManager();

	private SQLiteOpenHelper helper;

	public static DbManager getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		// Only the first call builds the helper, and later calls keep it even with another
		// context. The helper holds the application context rather than the one passed in.
		if (helper == null) {
			helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// AUTOINCREMENT makes ids grow with each insert and never reuses them. The
					// "_id" ordering in queryLogs depends on this to return the oldest rows first.
					db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ " objecttype TEXT, content TEXT, action TEXT, sourcetype TEXT,"
							+ " sourceid TEXT, time TEXT)");
				}

				// The schema is at version 1 and this method is empty, so raising the version
				// would leave the existing table unchanged.
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
	}

	public synchronized void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	/** Adds a row; its id, or -1 when it could not be stored. */
	public synchronized long insertLog(LogEntry entry) {
		if (helper == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("objecttype", entry.objectType);
		values.put("content", entry.content);
		values.put("action", entry.action);
		values.put("sourcetype", entry.sourceType);
		values.put("sourceid", entry.sourceId);
		values.put("time", entry.time);
		try {
			// SQLiteDatabase.insert itself returns -1 when the row is not stored. The catch below
			// maps a thrown error to the same -1.
			return helper.getWritableDatabase().insert(TABLE, null, values);
		} catch (RuntimeException e) {
			Log.e(TAG, "insertLog", e);
			return -1;
		}
	}

	/** Every row, oldest first. */
	public synchronized ArrayList<LogEntry> queryLogs() {
		ArrayList<LogEntry> list = new ArrayList<LogEntry>();
		if (helper == null) {
			return list;
		}
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().query(TABLE, new String[] { "_id", "objecttype",
					"content", "action", "sourcetype", "sourceid", "time" }, null, null, null, null, "_id");
			while (cursor.moveToNext()) {
				LogEntry entry = new LogEntry();
				entry.id = cursor.getLong(0);
				entry.objectType = cursor.getString(1);
				entry.content = cursor.getString(2);
				entry.action = cursor.getString(3);
				entry.sourceType = cursor.getString(4);
				entry.sourceId = cursor.getString(5);
				entry.time = cursor.getString(6);
				list.add(entry);
			}
		} catch (RuntimeException e) {
			// If reading fails partway, the rows already read stay in the returned list.
			Log.e(TAG, "queryLogs", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public synchronized void deleteLog(long id) {
		if (helper == null) {
			return;
		}
		try {
			// An id with no matching row deletes nothing and raises no error.
			helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
		} catch (RuntimeException e) {
			Log.e(TAG, "deleteLog", e);
		}
	}
}

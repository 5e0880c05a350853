package com.web.bean;

/**
 * One usage-log row: what (objectType, content), the action, where it came from (sourceType,
 * sourceId) and when (yyyyMMddHHmmss); id is the row id in the log table.
 */
public class LogEntry {
	/**
	 * Filled from the _id column by DbManager.queryLogs; deleteLog takes it back.
	 */
	public long id;
	public String objectType;
	public String content;
	public String action;
	public String sourceType;
	public String sourceId;
	public String time;
}

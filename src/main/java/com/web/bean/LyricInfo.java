package com.web.bean;

/**
 * The status of one web API call: retCode is the "retcode" value ("DEF0000" when there was no
 * answer), content a side output of the call (the search count or the play-URL reason).
 */
public class LyricInfo {
	public String retCode;
	public String content;
}

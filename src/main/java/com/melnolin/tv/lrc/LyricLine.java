/*
 * Mutable holder for one lyric line: its start time, text, index and duration, filled through
 * setters after no-argument construction.
 */
package com.melnolin.tv.lrc;

public class LyricLine{

	/**歌词起点时间*/
	private long time;
	/**歌词文本*/
	private String text;
	private int index;
	/**歌词持续间隔 	*/
	private int duration;

	public LyricLine(){

	}
	
	public String getText() {
		return text;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Takes a boxed Long that is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setTime(Long time) {
		this.time = time;
	}

	public void setText(String text) {
		 this.text=text;
	
	}

	public long getTime() {
		
		return this.time;
	}

	public void setDuration(int duration) {
		this.duration=duration;
	}

	public int getDuration() {
		
		return this.duration;
	}
	

}

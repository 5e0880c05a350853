package com.melnolin.tv.lrc;

import java.util.Collection;

/**
 * Holds one lyric entry: its text, start time, position, a duration, and the lines grouped under it.
 */
public class SentenceEntity {

	/**
	 * Position in time order, set by buildDocument.
	 */
	private int index;
	/**
	 * Time until the next sentence starts, set by buildDocument.
	 */
	private int duration;
	/**
	 * Starts as an empty string so getText never returns null unless setText is given null.
	 */
	private String text="";
	private long time;
	/**
	 * Null until setLines is called; the parsers here always set it.
	 */
	private Collection<LyricLine> lines;
	

	/**
	 * The boxed argument is unboxed on assignment, so passing null throws a NullPointerException.
	 */
	public void setTime(Long time) {
		this.time = time;
	}

	public void setText(String text) {
		this.text = text;
	}


	public void setLines(Collection<LyricLine> lyricLines) {
		this.lines = lyricLines;
	}

	public Collection<LyricLine> getLines() {
		
		return this.lines;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getText() {
		return text;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	
	public int getIndex(){
		return index;
	}
	public long getTime(){
		
		return time;
	}

	public int getDuration() {
		
		return duration;
	}
	
	
	
}

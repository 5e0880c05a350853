package com.melnolin.tv.lrc;

/**
 * One timed lyric line, holding its start time, text, index and duration.
 */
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

	public void setIndex(int i) {
		this.index = i;
	}

	/**
	 * The boxed argument is unboxed on assignment, so passing null throws a NullPointerException.
	 */
	public void setTime(Long long1) {
		this.time = long1;
	}

	public void setText(String largeText) {
		 this.text=largeText;
	
	}

	public long getTime() {
		
		return this.time;
	}

	public void setDuration(int line_Num) {
		this.duration=line_Num;
	}

	public int getDuration() {
		
		return this.duration;
	}
	

}

/*
 * Draws karaoke-style lyrics on two alternating rows. setLyricObj supplies a Lyric. setCurrentTime
 * finds the sentence for a time, works out how far playback is through it and requests a redraw.
 * onDraw paints that sentence with a two-colour gradient split at the progress fraction and shows
 * the next sentence on the other row. Sentences with even indexes go on the upper, left-aligned
 * row and odd ones on the lower, right-aligned row, which uses the width recorded in onMeasure.
 */
package com.melnolin.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.melnolin.library.lyric.Lyric;
import com.melnolin.library.lyric.LyricSentence;
import com.melnolin.tv.R;

public class LyricView extends View {
	private int textSize = 36;
	private Lyric lyric;
	/**
	 * Placeholder with empty text and -1 times, so onDraw has a line before the first
	 * setCurrentTime.
	 */
	private LyricSentence currentLine  = new LyricSentence("", -1L, -1L);
	private int currentIndex; 
	private float gradientFraction = 0.4f;  
	/**
	 * Fraction of the current sentence already played, used as the gradient split point.
	 */
	private float progress = 0.0f;  
	private Paint normalPaint;
	private Paint highlightPaint;
	private float progressStep = 0.01f;
	private int viewWidth; 
	private int highlightColor ; 
	private int normalColor ; 
	
	public LyricView(Context context) {
		super(context);
		initColors(context);
	}
	
	/**
	 * Called at the start of every onDraw, so textSize changes apply and the previous shader is
	 * dropped. Both paints start in normalColor, and the highlight colour comes only from the
	 * shader.
	 */
	private void initPaints(){
		highlightPaint = new Paint();  
		highlightPaint.setAntiAlias(true);  
		highlightPaint.setColor(normalColor);  
		highlightPaint.setTextSize(textSize);  
		
		normalPaint = new Paint();  
		normalPaint.setAntiAlias(true);  
		normalPaint.setColor(normalColor);  
		normalPaint.setTextSize(textSize);  
	}
	
	private void initColors(Context context){
		normalColor = context.getResources().getColor(R.color.a8d8d8);  
		highlightColor = context.getResources().getColor(R.color.a04bfbb);  
	}
	
	/**
	 * setLyricObj must have supplied a non-null lyric first, or findSentence is called on null.
	 * For example, begin 10000, end 14000 and time 11000 give progress 1000/4000 = 0.25. When time
	 * is not past begin, progress keeps its previous value. A null sentence requests no redraw.
	 */
	public void setCurrentTime(long time){

		this.currentTime = time;
		currentLine = lyric.findSentence(time);
		if(currentLine != null){
			currentIndex = currentLine.getIndex(); 
			long begin = currentLine.getStartTime();
			long end = currentLine.getEndTime();
			
			if(currentTime > begin){
				progress  = (float) ((double) (currentTime - begin)/(end - begin) * 1.00);
			}
			postInvalidate();
		}
	}
	
	/**
	 * Stored only; it takes effect at the next onDraw because initPaints reads it there.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Initial 15 s value, replaced on each setCurrentTime.
	 */
	private long currentTime = 15 * 1000;
	private long lineStartTime = 0;
	
	
	private Handler handler = new Handler();
	
	
	/**
	 * A null or empty lyric is accepted, and onDraw then shows the no-lyric text or nothing. A
	 * non-empty one resets progress and records the first sentence's start.
	 */
	public void setLyricObj(Lyric lyricObj) {
		this.lyric = lyricObj;
		if(this.lyric != null && !this.lyric.getSentences().isEmpty()){
			
			lineStartTime = this.lyric.getSentences().get(0).getStartTime();
			progress = 0.0f;  
		}
		postInvalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Full measured width, used to right-align the lower row.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
	}
	
	
	/** 设置绘图逻辑  */
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initPaints();
		int left = getPaddingLeft();
		int right = getPaddingRight();
		// The upper row's baseline is fixed at 50 and the lower row's at textSize + 90. With the
		// default size of 36, the lower baseline is at 126.
		int measuredHeight = textSize + 40;
		if(lyric == null){
			canvas.save();
			canvas.drawText("暂无歌词", left, 50, normalPaint);
			canvas.restore();
		}else{
			if(currentLine != null){
			
				int currentIndex = currentLine.getIndex();
				// An even index places the current sentence on the upper row and the next sentence
				// on the lower row.
				if(currentIndex % 2 == 0){
					//第一行
					canvas.save();
					float measureText = highlightPaint.measureText(currentLine.getText());
					// The colour stops switch from highlight to normal between progress and
					// progress + 0.01 of the text width. With progress 0.25 and a width of 400,
					// highlight runs to x = 100 and normal starts at x = 104.
					LinearGradient shader = new LinearGradient(0, 0, measureText, 0, 
							new int[]{highlightColor, normalColor},  
			                new float[] { progress, progress + 0.01f }, Shader.TileMode.CLAMP);  
					highlightPaint.setShader(shader);
					
					canvas.drawText(currentLine.getText(), left, 50, highlightPaint);
					canvas.restore();
					
					//第二行
					if(currentIndex < lyric.getSentences().size() - 1){
						LyricSentence sentenceSecond = lyric.getSentences().get((currentIndex + 1) % lyric.getSentences().size());
						if(!TextUtils.isEmpty(sentenceSecond.getText())) {
							canvas.save();
							float measureText2 = normalPaint.measureText(sentenceSecond.getText());
							canvas.drawText(sentenceSecond.getText(), viewWidth - measureText2 - right, measuredHeight + 50, normalPaint);
							canvas.restore();
						}
						
					}
				
					
				}else{
					//第二行
					canvas.save();
					float measureText = highlightPaint.measureText(currentLine.getText());
					// The gradient runs across exactly the span where the right-aligned text is
					// drawn on the lower row.
					LinearGradient shader = new LinearGradient(viewWidth - measureText - right, measuredHeight + 50, viewWidth - right, measuredHeight + 50, 
					new int[]{highlightColor, normalColor},  
			        new float[] { progress, progress + 0.01f }, Shader.TileMode.CLAMP);
					highlightPaint.setShader(shader);
					
					canvas.drawText(currentLine.getText(), viewWidth - measureText - right, measuredHeight + 50, highlightPaint);
					canvas.restore();
					
					// For any index inside the list this holds, and the modulo makes the last
					// sentence pair with sentence 0 on the upper row.
					if(currentIndex < lyric.getSentences().size() + 1){
						LyricSentence sentence = lyric.getSentences().get((currentIndex + 1) % lyric.getSentences().size());
						if(!TextUtils.isEmpty(sentence.getText())) {
							canvas.save();
							canvas.drawText(sentence.getText(), left, 50, normalPaint);
							canvas.restore();
						}
					}
				}
			}
		}
	}


}

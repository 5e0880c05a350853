/*
 * Draws karaoke-style scrolling lyrics in a custom view. Each LyricInfo pushed through
 * setLyricInfo is copied into playback fields (playing sentence, time, word progress). The
 * sentences are wrapped into display rows when the sentence list changes, and a horizontal sweep
 * width and a vertical offset are derived for the current row. onDraw then paints the nearby rows
 * with tiered paints and optional stroke and glow outlines. Vertical drags move the row on the
 * baseline by one row per row height; a short tap fires the click listener, while a longer drag
 * reports the chosen sentence's start time. Text sizes live in static LyricConfig fields written
 * by updateMetrics, which has to run before updateLayoutMetrics reads them.
 */
package com.melnolin.tv.lrc;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Receives lyric updates as a LyricListener; both the update path and the touch handler write
 * curDisplayRow, mOffsetY and mCurIndex.
 */
public class VCPlayLyricPage extends View implements LyricListener {

    /**
     * Set in onSizeChanged and zero before the first layout; init does nothing while the width
     * cannot hold marginWidth plus lineWidthRemove.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Rows that fit in half the height, computed in updateLayoutMetrics; it sizes the window of
     * rows drawn around curDisplayRow.
     */
    private int visibleLines = 0;
    private LyricInfo lyricInfo;
    /**
     * Becomes true after the first lyric update is applied and is never set back to false; until
     * then touches go to the default handler.
     */
    private boolean isLrcOK = false;
    /**
     * True only while drawNormalLine runs; init ignores new lyric info while it is set.
     */
    private boolean isDrawing = false;

    /**
     * Playback time from LyricInfo, compared with sentence start times and durations; a qualifying
     * drag replaces it with the seek target time.
     */
    private long mCurrentPosition = 0;
    private ArrayList<SentenceEntity> mSentenceEntityList = null;
    private int mSentenceSum = 0;
    /**
     * Index of the playing sentence; getSeekToPos overwrites it with the sentence under the
     * dragged row, so highlighting follows the drag until the next update.
     */
    private int mCurIndex = 0;
    private SentenceEntity mCurrentSentenceEntity = null;
    /**
     * Line progress from LyricInfo, used for the vertical offset only when a sentence is shorter
     * than its rows times TEXT_TIME.
     */
    private float mScrollPercent = 0;
    private String mCurrentSentenceText = "";
    /**
     * Number of words of the current sentence already sung; with mWordProgress, the fraction of
     * the current word, it gives the sweep width in getLyricScrollX.
     */
    private int mWordsBefore = 0;
    private float mWordProgress = 0;
    private LyricLine mCurTextEntity = null;

    /**
     * Wrapped rows; each row carries its own row number (getIndex) and the index of the sentence
     * it came from (getLineIndex), and the code assumes rows are ordered by sentence.
     */
    private List<DisplayLine>  displayLineList = null;
    // display row at which the current touch started
    private int curRowIndex = 0;
    /**
     * Row placed on the baseline; playback sets it through getRealCurrentSentenceIndex, drags
     * through touchMove and touchUP.
     */
    private int curDisplayRow = 0;
    private boolean isTouching = false;
    private float firstTouchY = 0;
    /**
     * Sweep width across the whole current sentence, before the widths of its earlier rows are
     * taken off in getRealScrollX.
     */
    private float mLyricScrollX = 0;

    /**
     * Unscaled size handed to computeTextSize; TEXT_SIZE takes its value when the class loads.
     */
    private static int baseTextSize  = 50;

    public static final int TEXT_SIZE = baseTextSize;

    /**
     * Baseline y of the row at curDisplayRow when mOffsetY equals one row height.
     */
    private float baselineY = 0;
    /**
     * Vertical scroll time per wrapped row, in the units of sentence durations: a sentence spread
     * over two rows scrolls over 3000.
     */
    private final long TEXT_TIME = 1500;
    /**
     * Pixels subtracted from every row's y; one row height puts curDisplayRow exactly on
     * baselineY.
     */
    private float mOffsetY = 0;
    private Typeface typeface;
    /**
     * Sweep boundary within the current row, in pixels from its x; everything left of x + mScrollX
     * is drawn highlighted.
     */
    private float mScrollX = 0;
    /**
     * Row gap in density-independent units for multi-line mode, scaled by density in
     * updateMetrics.
     */
    private int mTextSizeGap = 7;
    /**
     * mDefaultMode is the mode chosen through setMode; mMode is the active one, which
     * setLyricState(true) forces to single-line.
     */
    private LyricLayoutMode mDefaultMode = LyricLayoutMode.SINGLE_LINE_MODE;
    private LyricLayoutMode mMode = LyricLayoutMode.SINGLE_LINE_MODE;
    private String noLrcInfo = "暂无歌词";
    /**
     * Offset of the last redraw requested by init, compared with the new offset to skip redundant
     * redraws.
     */
    private float lastOffsetY = 0;
    /**
     * Last sentence list seen by sentencesChanged; rows are rebuilt only when a different list
     * arrives.
     */
    private List<SentenceEntity> lastSentenceList = null;
    /**
     * Starts at -1 so the first drawNormalLine always computes the render window.
     */
    private int lastCurDisplayRow = -1;

    /**
     * Render window in row numbers, recomputed only when curDisplayRow changes.
     */
    int startLyricRenderingRowNum, endLyricRenderingRowNum; // 优化：记录歌词需要显示的区间
    /**
     * paint points to one of paintCur, paintNear or paintBack and is reassigned per row by
     * setMyPaint.
     */
    private Paint paint = null, paintBack = null, paintCur = null, paintNear = null, paintFade = null, paintHighlight = null;
    /**
     * Shared outline paints; each outline draw sets their colour and size before use.
     */
    private Paint outerStrokePaint;
    private Paint outerGlowPaint;

    private OnUpdateListener onlyricClickListener;
    private ProgressListener seekToCallback = null;



    /**
     * Metrics come first because the paints read the text sizes that updateMetrics writes into
     * LyricConfig.
     */
    public VCPlayLyricPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMetrics();
        initPaints();
    }

    /**
     * 以分辨率和文字大小决定
     */
    private float computeTextSize(Context context, int min) {
        // Non-positive sizes fall back to 15. The result is size times density less 0.1, so 50 at
        // density 2.0 gives 95.
        min = min > 0 ? min : 15;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (float) (min * (metrics.density - 0.1));
    }

    /**
     * Horizontal start for a row from LyricConfig.displayMode: 0 is the left margin, 1 centres, 2
     * right-aligns against the margin, other values give 0. With viewWidth 1000 and a 400 pixel
     * row, centring gives x = 300.
     */
    private float getDrawTextX(String text, int textWidth) {
        float x = 0;
        int space = viewWidth - textWidth;
        switch (LyricConfig.displayMode) {
            case 0:// 左对齐
                x = LyricConfig.marginWidth;
                break;
            case 1: // 居中
                // Shifting right by one halves the free space; a row wider than the view gives a
                // negative x.
                x = space >> 1;
                break;
            case 2: // 右对齐
                x = space - LyricConfig.marginWidth;
                break;
            default:
                break;
        }
        return x;
    }


    /**
     * Counts the rows of sentence curIndex, stopping at the first row of a later sentence since
     * rows are ordered by sentence; an unknown index or an empty list yields 0.
     */
    private int getLineCount(List<DisplayLine> list, int curIndex) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLineIndex() == curIndex) {
                count++;

            }
            if (list.get(i).getLineIndex() > curIndex) {
                break;
            }
        }
        return count;
    }

    private List<DisplayLine> getRowList(Collection<SentenceEntity> sentenceEntityList) {
        LineBuilder lineBuilder = new LineBuilder();
        // Wrap width is the view width less the margin and lineWidthRemove, measured with
        // paintFade.
        int lineWidth = viewWidth - LyricConfig.marginWidth - LyricConfig.lineWidthRemove;
        return lineBuilder.build(lyricInfo, lineWidth, paintFade);
    }

    private void touchMove(float lastY, float currentY) {
        // The cast applies to the drag distance before the integer division, so each full row
        // height of drag moves one row and dragging down selects earlier rows. With a row height
        // of 100 and a 250 pixel drag down, the row moves back 2 and mOffsetY becomes 100 - 50 =
        // 50.
        curDisplayRow = curRowIndex - (int) (currentY - lastY) / LyricConfig.maxTextSize;
        // The float remainder keeps the drag's sign: a 250 pixel drag up moves forward 2 rows and
        // gives 100 + 50 = 150.
        mOffsetY = LyricConfig.maxTextSize - (currentY - lastY) % LyricConfig.maxTextSize;

        // Past either end the row is pinned and the offset reset to one row, so overscroll does
        // not shift the text.
        if (curDisplayRow <= 0) {

            curDisplayRow = 0;
            mOffsetY = LyricConfig.maxTextSize;
        } else if (curDisplayRow >= displayListRows - 1) {
            curDisplayRow = displayListRows - 1;
            mOffsetY = LyricConfig.maxTextSize;
        }
    }

    /**
     * Draws every row inside the render window: a row's y comes from its distance to
     * curDisplayRow, its paint from its sentence's distance to mCurIndex, and rows of the playing
     * sentence are split by the sweep when scrolling is on.
     */
    private void drawNormalLine(Canvas canvas) {
        isDrawing = true;

        // Only draws while the row is inside the display list; otherwise nothing is drawn.
        if (displayLineList != null && curDisplayRow >= 0 && curDisplayRow <= displayListRows - 1) {
            if(curDisplayRow != lastCurDisplayRow) {
                // The window spans visibleLines + 2 rows above the current row and visibleLines +
                // 1 below it.
                startLyricRenderingRowNum = curDisplayRow - visibleLines - 2;
                endLyricRenderingRowNum = curDisplayRow + visibleLines + 1;
                lastCurDisplayRow = curDisplayRow;
            }
            // When curDisplayRow is more than visibleLines ahead of mCurIndex, the window extends
            // to the last row.
            if(curDisplayRow - mCurIndex > visibleLines) {
                endLyricRenderingRowNum = displayListRows -1;
            }

            for (DisplayLine displayLine : displayLineList) {
                if (displayLine == null) {
                    continue;
                }
                int currentRowNum = displayLine.getIndex();
                int lineIndex = displayLine.getLineIndex();

                /**
                 * 优化歌词渲染
                 */
                if (startLyricRenderingRowNum > currentRowNum || currentRowNum > endLyricRenderingRowNum) {
                    continue;
                }
                setMyPaint(lineIndex);
                // paintFade takes the row paint's size so the faded part of the current row
                // matches its highlighted part.
                paintFade.setTextSize(paint.getTextSize());

                String text = displayLine.getText();// 歌词
                float x = getDrawTextX(text, (int) paint.measureText(text));
                // Rows are one maxTextSize apart. With baselineY 500, row height 100 and mOffsetY
                // 100, the current row lands at 500 and the next at 600.
                float y = baselineY + ((currentRowNum + 1 - curDisplayRow) * LyricConfig.maxTextSize) - mOffsetY;
                /** 画当前 */
                if (lineIndex == mCurIndex) {
                    if (LyricConfig.isScroll) {
                        // Rows of the playing sentence: the current row is split at the sweep,
                        // earlier rows are fully highlighted, later rows fully faded.
                        if (currentRowNum == curDisplayRow) {//当前 当前
                            //下面的被遮盖
                            {
                                //上部的显示
                                canvas.save();
                                // Left part, from x to x + mScrollX, in the highlight paint with
                                // the highlight outline.
                                canvas.clipRect(x, LyricConfig.scrollMinTextSize + y, x + mScrollX, y - LyricConfig.maxTextSize);
                                drawLineWithOutline(canvas, LyricConfig.highlightOutlineColor, LyricConfig.secondaryTextSize, text, x, y);//画外描边
                                canvas.drawText(text, x, y, paint);
                                canvas.restore();
                                //下部遮盖
                                canvas.save();
                                // Remainder, from x + mScrollX to the right edge, in the faded
                                // paint with the dim outline; together the two clips give the
                                // sweep.
                                canvas.clipRect(x + mScrollX, LyricConfig.scrollMinTextSize + y, viewWidth, y - LyricConfig.maxTextSize);
                                drawLineWithOutline(canvas, LyricConfig.dimOutlineColor, LyricConfig.secondaryTextSize, text, x, y);//画外描边
                                canvas.drawText(text, x, y, paintFade);
                                canvas.restore();
                            }
                        } else if (currentRowNum < curDisplayRow) {//当前  过去
                            drawLineWithOutline(canvas, LyricConfig.highlightOutlineColor, LyricConfig.secondaryTextSize, text, x, y);//画外描边
                            canvas.drawText(text, x, y, paint);
                        } else if (currentRowNum > curDisplayRow) {//当前 考下
                            drawLineWithOutline(canvas, LyricConfig.dimOutlineColor, LyricConfig.secondaryTextSize, text, x, y);//画外描边
                            canvas.drawText(text, x, y, paintFade);
                        }
                    } else {
                        // With scrolling off, every row of the playing sentence is drawn fully
                        // highlighted.
                        drawLineWithOutline(canvas, LyricConfig.highlightOutlineColor, LyricConfig.secondaryTextSize, text, x, y);//画外描边
                        canvas.drawText(text, x, y, paint);
                    }
                } else {
                    /** 画其他 */
                    drawLineByState(canvas, lineIndex, text, x, y);//画外描边
                    // Other sentences use the near or back paint chosen by setMyPaint.
                    canvas.drawText(text, x, y, paint);
                }
            }
        }
        isDrawing = false;
    }


    // draw the stroke.
    private void drawLineWithOutline(final Canvas canvas, final int outColor, final int centerTextSize, final String content, final float x, final float y)
    {
        // Outlines are drawn only when both the highlight and normal outline colours and the given
        // colour are set; -1 turns them off.
        if(LyricConfig.highlightOutlineColor != -1 && LyricConfig.normalOutlineColor != -1 && outColor != -1) {
            //外描边
            drawStrokeText(canvas, outColor, centerTextSize, content, x, y);
            //光晕
            drawGlowText(canvas, outColor, centerTextSize, content, x, y);
        }
    }

    /**
     * Same three tiers as setMyPaint: the playing sentence, sentences up to two away, and the
     * rest, each with its own outline colour, where -1 turns that tier's outline off. Only the
     * playing tier uses secondaryTextSize.
     */
    private void drawLineByState(final Canvas canvas, final int lineIndex, final String text, final float x, final float y){
        if(lineIndex == mCurIndex) {
            if(LyricConfig.highlightOutlineColor != -1) {
                drawStrokeText(canvas, LyricConfig.highlightOutlineColor, LyricConfig.secondaryTextSize, text, x, y);
                drawGlowText(canvas, LyricConfig.highlightOutlineColor, LyricConfig.secondaryTextSize, text, x, y);
            }
        }
        else
            if(lineIndex >= mCurIndex - 2 && lineIndex <= mCurIndex + 2 ) {
                if(LyricConfig.dimOutlineColor != -1) {
                    drawStrokeText(canvas, LyricConfig.dimOutlineColor, LyricConfig.baseTextSize, text, x, y);
                    drawGlowText(canvas, LyricConfig.dimOutlineColor, LyricConfig.baseTextSize, text, x, y);
                }
            }
            else {
                if(LyricConfig.normalOutlineColor != -1) {
                    drawStrokeText(canvas, LyricConfig.normalOutlineColor, LyricConfig.baseTextSize, text, x, y);
                    drawGlowText(canvas, LyricConfig.normalOutlineColor, LyricConfig.baseTextSize, text, x, y);
                }
            }
    }

    /**
     * A null typeface resets the paint to the default face.
     */
    private void setupPaint(final Paint paint, final int color, final int textSize) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(textSize);
        if(typeface != null) paint.setTypeface(typeface);
        else paint.setTypeface(null);
    }

    /**
     * Returns true when the list differs from the last one seen (and remembers it), false when it
     * is equal.
     */
    private boolean sentencesChanged(List<SentenceEntity> sentences) {
        if(lastSentenceList == null || !sentences.equals(lastSentenceList)) {
            lastSentenceList = sentences;
        } else {
            return false;
        }
        return true;
    }


    /**
     * Metrics before layout metrics, since updateLayoutMetrics reads the sizes updateMetrics
     * writes; postInvalidate allows calls off the UI thread.
     */
    private void updateView() {
        updateMetrics();
        updateLayoutMetrics();
        postInvalidate();
    }

    /**
     * 使用每行高度作为滚动大小的单位 ，对显示列进行计算
     */
    private void touchUP(float lastY, float currentY) {
        // Same row arithmetic as touchMove, but the leftover offset rounds to the nearest row:
        // more than half a row down moves one row further back.
        curDisplayRow = curRowIndex - (int) (currentY - lastY) / LyricConfig.maxTextSize;
        mOffsetY = (currentY - lastY) % LyricConfig.maxTextSize;
        // With row height 100 and a 170 pixel drag down, the division moves one row back and the
        // remainder 70 gives 0.7 > 0.5, so two rows back. On upward drags the remainder is
        // negative and this never adds a row.
        curDisplayRow -= (mOffsetY / LyricConfig.maxTextSize > 0.5) ? 1 : 0;
        // Clamped like touchMove, with the offset reset to one row.
        if (curDisplayRow >= displayListRows - 1) {
            curDisplayRow = displayListRows - 1;
            mOffsetY = LyricConfig.maxTextSize;
        } else if (curDisplayRow <= 0) {
            curDisplayRow = 0;
            mOffsetY = LyricConfig.maxTextSize - 0;

        }
    }

    /**
     * Applies a lyric update: null clears lyricInfo so onDraw shows the placeholder; otherwise,
     * unless a touch or draw is in progress, the data and rows are refreshed, isLrcOK is set and
     * the vertical offset recomputed. Updates arriving during a touch or draw are dropped, not
     * queued.
     */
    private void init(LyricInfo newLyricInfo) {
        if (viewWidth - (LyricConfig.marginWidth + LyricConfig.lineWidthRemove) >= 0) {
            if (newLyricInfo == null) {
                //歌词重置
                lyricInfo = null;
                postInvalidate();
            } else {
                if (!isTouching && !isDrawing) {
                    lyricInfo = newLyricInfo;
                    updateData();
                    isLrcOK = true;
                    mOffsetY = getLyricScrollY();
                    // No redraw when the offset went back within the same row, or when nothing
                    // changed with scrolling off and the row is not the first; lastOffsetY only
                    // advances when a redraw is posted.
                    if((lastOffsetY > mOffsetY && lastCurDisplayRow == curDisplayRow)
                            || ((lastOffsetY == mOffsetY) && (lastCurDisplayRow == curDisplayRow) && !LyricConfig.isScroll && curDisplayRow != 0)) {

                    } else {
                        lastOffsetY = mOffsetY;
                        postInvalidate();
                    }
                }
            }
        }
    }

    /**
     * getCurrentData fills the fields that getRealCurrentData reads, so the order is fixed.
     */
    private void updateData() {
        getCurrentData();
        getRealCurrentData();
    }

    private void updateLayoutMetrics() {
        if (mMode == LyricLayoutMode.MUTI_LINE_MODE) {
            // Addition binds tighter than the shift, so this halves viewHeight + baseTextSize:
            // height 400 and size 95 give 247, less 3 is 244; multi-line mode moves it up another
            // 10dp.
            baselineY = (viewHeight + LyricConfig.baseTextSize >> 1) - 3 - 10 * getResources().getDisplayMetrics().density;
        } else {
            baselineY = (viewHeight + LyricConfig.baseTextSize >> 1) - 3;
        }

        int lrcTop = (viewHeight + LyricConfig.baseTextSize >> 1) - 3;
        // Height 1080, secondary size 96 and row height 190 give 492 / 190 = 2 visible lines per
        // side.
        visibleLines = ((viewHeight - LyricConfig.secondaryTextSize) >> 1) / LyricConfig.maxTextSize;
    }

    /**
     * Skipped until initOuter has created the paint; colour and size are set on each call because
     * every tier shares the paint.
     */
    private void drawStrokeText(Canvas canvas, int textColor, int textSize, String text, float x, float y) {
        if (outerStrokePaint != null) {
            outerStrokePaint.setColor(textColor);
            outerStrokePaint.setTextSize(textSize);
            canvas.drawText(text, x, y, outerStrokePaint);
        }
    }

    private void drawGlowText(Canvas canvas, int textColor, int textSize, String text, float x, float y) {
        if (outerGlowPaint != null) {
            outerGlowPaint.setColor(textColor);
            outerGlowPaint.setTextSize(textSize);
            canvas.drawText(text, x, y, outerGlowPaint);
        }
    }

    /**
     * get current Data set
     */
    private void getCurrentData() {
        // When the sentence list is null every field keeps its previous value; lyricInfo is
        // assumed non-null here.
        if (lyricInfo.getLines() != null) {
            mSentenceEntityList = lyricInfo.getLines();
            mCurrentPosition = lyricInfo.getCurrentTime();
            mSentenceSum = lyricInfo.getTotalLines();
            mCurIndex = lyricInfo.getPlayingIndex();
            mScrollPercent = lyricInfo.getProgress();
            mCurrentSentenceEntity = lyricInfo.getCurrentLine();
            mCurTextEntity = lyricInfo.getCurrentWord();
            mWordProgress = lyricInfo.getWordProgress();
            if (mCurrentSentenceEntity != null) {
                // Without a current sentence the previous text is kept.
                mCurrentSentenceText = mCurrentSentenceEntity.getText();
            }
            mWordsBefore = lyricInfo.getWordsBefore();
        }
    }

    /**
     * Width of the sung part of the current sentence measured with paintCur: the whole sentence
     * once playback is within 10 time units of its end, otherwise the sung words plus a fraction
     * of the current word. It is 0 without a current sentence and a current word with text.
     */
    private float getLyricScrollX() {
        float x = 0;
        if (mCurrentSentenceEntity != null && !"".equals(mCurrentSentenceEntity) && mCurTextEntity != null && !"".equals(mCurTextEntity.getText())) {
            // A sentence starting at 1000 with duration 2000 is swept fully from position 2991 on.
            if (mCurrentSentenceEntity.getTime() + mCurrentSentenceEntity.getDuration() - mCurrentPosition < 10) {

                x = paintCur.measureText(mCurrentSentenceEntity.getText());
            } else {
                // Sweep width is the sung words plus the current word's width scaled by
                // mWordProgress.
                x = paintCur.measureText(joinFirstWords(mCurrentSentenceEntity,mWordsBefore))+ paintCur.measureText(mCurTextEntity.getText())* mWordProgress;
            }
        }

        return x;
    }

    /**
     * Concatenates the texts of the first i words; i of 0 or less gives an empty string, and i
     * past the word count gives all words.
     */
    public String joinFirstWords(SentenceEntity sentence, int i) {
        String result = "";
        int j = 0;
        for (LyricLine word : sentence.getLines()) {
            if (j >= i) {
                break;
            }
            result = result + word.getText();
            j++;
        }
        return result;
    }

    /**
     * 使用 滚动步数 作为偏移量的计算
     */
    private float getLyricScrollY() {
        // Vertical offset for the playing sentence. Row 0 keeps one row height. Otherwise the
        // offset grows from 0 to the sentence's height in rows, either with line progress or over
        // rows times TEXT_TIME of elapsed time, and then loses the rows already passed within the
        // sentence. It is 0 without a current sentence or with mCurIndex out of range.
        float y = 0;
        if (mCurrentSentenceEntity != null && mCurIndex >= 0 && mCurIndex <= mSentenceSum - 1) {
            int rows = getLineCount(displayLineList, mCurIndex);
            /** 歌词滚动高度 */
            int rowHeight = rows * LyricConfig.maxTextSize;

            // Two rows of height 190 give 3000 of scroll time; 1500 elapsed in a 5000-long
            // sentence gives 0.5 * 380 = 190.
            long time = rows * TEXT_TIME;
            if (curDisplayRow == 0) {
                y = (LyricConfig.maxTextSize);
            } else {
                // Sentences shorter than their scroll time follow line progress instead, so the
                // scroll finishes within the sentence.
                if (mCurrentSentenceEntity.getDuration() < time) {
                    y = mScrollPercent * rowHeight;
                } else {
                    /** 当前行和目标行转换 */
                    long currentDuration = mCurrentPosition - mCurrentSentenceEntity.getTime();
                    // Before the sentence starts or after the scroll time, the full height is
                    // used.
                    if (currentDuration < time && currentDuration >= 0) {
                        y = ((float) currentDuration / (float) time) * rowHeight;
                    } else {
                        y = rowHeight;
                    }
                }
                // Takes off one row height for each row between the sentence's first row and
                // curDisplayRow.
                y = y - ((curDisplayRow - getRealStartIndex()) * LyricConfig.maxTextSize);
            }
        }
        return y;
    }

    private void initHighlightState() {
        if (paintHighlight == null) {
            paintHighlight = new Paint();
        }
        paintHighlight.setAntiAlias(true);
        paintHighlight.setColor(LyricConfig.highlightColor);
    }


    private void initFadePaint() {
        if (paintFade == null) {
            paintFade = new Paint();
        }
        setupPaint(paintFade, LyricConfig.dimColor, LyricConfig.secondaryTextSize);//魅光字体颜色
    }

    private void initBackPaint() {
        if (paintBack == null) {
            paintBack = new Paint();
        }
        setupPaint(paintBack, LyricConfig.normalColor, LyricConfig.baseTextSize);
        // paint starts as paintBack so it is not null before setMyPaint runs; its size is then
        // replaced by the scaled base size.
        paint = paintBack;
        paint.setTextSize((int) computeTextSize(getContext(), baseTextSize));
    }

    /**
     * Rebuilds rows only if the sentence list changed, then derives the sweep width, the current
     * row from it, and, with scrolling on, the sweep within that row.
     */
    private void getRealCurrentData() {
        List<DisplayLine> list = null;
        boolean canLyricScroll = LyricConfig.isScroll;

        // 判断歌词是否改变
        if (sentencesChanged(mSentenceEntityList)) {
            list = getRowList(mSentenceEntityList);
            // A null or empty build leaves the previous rows and row count in place.
            if (list != null && list.size() != 0) {
                displayLineList = list;
                // Cached row count used by every clamp to the last row.
                displayListRows = displayLineList.size();

            }
        }

        mLyricScrollX = getLyricScrollX();
        if (displayLineList != null && displayLineList.size() != 0) {
            curDisplayRow = getRealCurrentSentenceIndex();
            // 若歌词允许滚动，则对歌词滚动偏移进行计算
            if (canLyricScroll) {
                mScrollX = getRealScrollX();
            }
        }
    }

    /**
     * 歌词真实滚动x偏移
     */
    private float getRealScrollX() {
        // Takes the widths of the sentence's rows before curDisplayRow off the sentence-wide
        // sweep. Rows of widths 300 and 250 with a 400 sweep on the second row give 400 - 300 =
        // 100.
        float offset = mLyricScrollX;
        int start = getRealStartIndex();

        int notStopIndex = curDisplayRow - start;
        int i = 0;
        for (; i < notStopIndex; i++) {
            // The last row of the list is never subtracted.
            if (i + start < displayListRows - 1) {
                offset = offset - paintCur.measureText(displayLineList.get(i + start).getText());// 减去偏移的行长度
            }
        }
        return offset;
    }

    /**
     * 获取当前逻辑句 开始逻辑行
     */
    private int getRealStartIndex() {
        // Row number of the first row of the playing sentence; 0 when no row matches, the same as
        // a real start at row 0.
        int start = 0;
        for (DisplayLine displayLine : displayLineList) {
            if (displayLine.getLineIndex() == mCurIndex) {
                start = displayLine.getIndex();
                break;
            }
        }
        return start;
    }

    private int getRealCurrentSentenceIndex() {

        // Chooses the row the sweep is on: a one-row sentence returns its first row, a sweep past
        // the full text returns the row after the sentence, otherwise row widths are added until
        // they reach the sweep. Widths 300 and 250 with a 400 sweep stop at start + 1; if the loop
        // never breaks it returns start + cur.
        int start = getRealStartIndex();
        int cur = getLineCount(displayLineList, mCurIndex);
        // 只有一行显示，直接返回起始索引
        if (cur == 1) {
            return start;
        } else {
            if (mLyricScrollX > paintFade.measureText(mCurrentSentenceText)) {
                return start + cur;
            } else {
                // 判断剩余显示行是否够
                if (cur + start <= displayListRows - 1) {
                    float len = 0;
                    int i = 0;
                    for (; i < cur; i++) {
                        len += paintFade.measureText(displayLineList.get(i + start).getText());
                        if (len >= mLyricScrollX) {
                            break;
                        }
                    }
                    return i + start;
                } else {
                    // When the sentence's rows reach the end of the list, the last row is
                    // returned.
                    return displayListRows - 1;
                }
            }
        }
    }

    /**
     * Maps curDisplayRow to its sentence, stores that index in mCurIndex and returns the
     * sentence's start time; it returns 0 with no sentence list or an index past its end.
     * displayLineList must be non-null.
     */
    private long getSeekToPos() {

        if (curDisplayRow >= 0 && curDisplayRow < displayLineList.size()) {
            mCurIndex = displayLineList.get(curDisplayRow).getLineIndex();
        }
        return (mSentenceEntityList != null && mCurIndex <= mSentenceEntityList.size() - 1) ? mSentenceEntityList.get(mCurIndex).getTime() : 0;
    }

    private void initCurState() {
        if (paintCur == null) {
            paintCur = new Paint();
        }
        setupPaint(paintCur, LyricConfig.highlightColor, LyricConfig.secondaryTextSize);
    }

    private void initNearState() {
        if (paintNear == null) {
            paintNear = new Paint();
        }
        setupPaint(paintNear, LyricConfig.dimColor, LyricConfig.baseTextSize);
    }

    private void initOuter() {
        initOuterSide();
        initOuterGlow();
    }

    private void initOuterGlow() {//画光晕
        if(outerGlowPaint == null) {
            outerGlowPaint = new Paint();

            // Solid blur keeps the glyph and adds a soft halo outside it; the paint is configured
            // only once, when first created.
            BlurMaskFilter blurFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID);
            outerGlowPaint.setStyle(Paint.Style.STROKE);
            outerGlowPaint.setStrokeJoin(Paint.Join.ROUND);
            outerGlowPaint.setStrokeCap(Paint.Cap.ROUND);
            outerGlowPaint.setMaskFilter(blurFilter);
            outerGlowPaint.setAntiAlias(true);
            // A new Paint's stroke width is 0, so the glow stroke is 2 pixels wide.
            outerGlowPaint.setStrokeWidth(outerGlowPaint.getStrokeWidth() + 2);
            outerGlowPaint.setAlpha(245);		// alpha for glow depth
        }
    }

    private void initOuterSide() {
        if(outerStrokePaint == null) {
            outerStrokePaint = new Paint();
            // Normal blur softens the edge; drawn before the text, this width 5 stroke forms the
            // outer outline.
            BlurMaskFilter blurFilter = new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL);
            outerStrokePaint.setStyle(Paint.Style.STROKE);
            outerStrokePaint.setStrokeJoin(Paint.Join.ROUND);
            outerStrokePaint.setStrokeCap(Paint.Cap.ROUND);
            outerStrokePaint.setMaskFilter(blurFilter);
            outerStrokePaint.setAntiAlias(true);
            outerStrokePaint.setStrokeWidth(outerStrokePaint.getStrokeWidth()+5);
            outerStrokePaint.setAlpha(245);		// alpha for stroke depth
        }
    }

    /**
     * update params of rendering.
     */
    private void updateMetrics() {

        // Writes the shared LyricConfig sizes. At density 2.0 the base size is 50 * 1.9 = 95 and
        // the secondary 51 * 1.9 = 96; in single-line mode the gap is also 95, giving a row height
        // of 190, while in multi-line mode the gap is 7 * 2 = 14 and the row height 109.
        final float maxSize = computeTextSize(getContext(), TEXT_SIZE);
        LyricConfig.baseTextSize = (int) maxSize;
        final float minSize = maxSize * 1.0f;
        if (mMode == LyricLayoutMode.MUTI_LINE_MODE) {
            LyricConfig.scrollMinTextSize = (int) (mTextSizeGap * getResources().getDisplayMetrics().density);
        } else {
            LyricConfig.scrollMinTextSize = (int) minSize;
        }

        LyricConfig.secondaryTextSize = (int) computeTextSize(getContext(), TEXT_SIZE+1);
        // Row height is the text size plus the gap.
        LyricConfig.maxTextSize = LyricConfig.baseTextSize + LyricConfig.scrollMinTextSize;
    }

    /**
     * set the paint style,according to line's status such as whether play
     * finished
     */
    private void setMyPaint(int lineIndex) {
        // Picks the row paint by distance from the playing sentence: itself, within two sentences,
        // or further. Every tier then gets the same scaled base size, replacing the size
        // setupPaint gave it.
        if (lineIndex == mCurIndex) {
            paint = paintCur;
        } else if (lineIndex >= mCurIndex - 2 && lineIndex <= mCurIndex + 2) {
            paint = paintNear;
        } else {
            paint = paintBack;
        }
        paint.setTextSize((int) computeTextSize(getContext(), baseTextSize));
    }

    /**
     * Creates missing paints and reapplies the current LyricConfig colours, sizes and typeface;
     * outline paints are set up only on the first call.
     */
    public void initPaints() {
        initHighlightState();
        initBackPaint();
        initNearState();
        initCurState();
        initFadePaint();
        initOuter();
    }

    @Override
    public void setLyricInfo(LyricInfo lyricInfo) {
        // Any Exception or Error from init is printed and dropped, leaving the previous state.
        try {
            init(lyricInfo);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Lyrics present but not yet applied draw nothing; the placeholder shows only when
        // lyricInfo is null.
        if (isLrcOK && lyricInfo != null) {
            drawNormalLine(canvas);
        } else {
            if (lyricInfo == null) {

                // A fresh paint per frame draws noLrcInfo centred horizontally on baselineY in the
                // highlight colour.
                Paint tmpPaint = new Paint();
                tmpPaint.setAntiAlias(true);
                tmpPaint.setColor(LyricConfig.highlightColor);
                tmpPaint.setTextSize((int) computeTextSize(getContext(), baseTextSize));
                float textLen = tmpPaint.measureText(noLrcInfo);
                canvas.drawText(noLrcInfo, (int) (viewWidth - textLen) >> 1,
                        baselineY, tmpPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Only layout metrics are refreshed here; text sizes come from updateMetrics.
        updateLayoutMetrics();
    }

    /**
     * Gesture tracking: times are MotionEvent event times in milliseconds, positions in view
     * pixels; -1 means not yet set.
     */
    private int displayListRows = 0;
    private float scrollStartY = -1;
    private float scrollStartTime = -1;
    private float scrollUpTime = -1;
    private float scrollCurrentTime = -1;
    private float scrollY = -1;
    private float scrollStartX = -1;
    private float scrollCurrentX = -1;
    private float scrollCurrentY = -1;
    private float scrollX = -1;

    // =======点击事件==========================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the first lyric update is applied, touches go to the default View handling.
        if (!isLrcOK) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Drag rows are counted from the row shown at touch-down.
                curRowIndex = curDisplayRow;
                isTouching = true;
                firstTouchY = event.getY();
                scrollStartTime = event.getEventTime();
                scrollStartX = event.getX();
                scrollStartY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves always measure from the touch-down y, not from the previous move.
                touchMove(firstTouchY, event.getY());
                scrollCurrentTime = event.getEventTime();
                scrollY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release within 150 ms and within 20 pixels of the down point on both axes
                // counts as a tap and fires the click listener.
                scrollUpTime = event.getEventTime();
                scrollY = event.getY();
                scrollCurrentX = event.getX();
                scrollCurrentY = event.getY();
                // 点击事件
                if (scrollUpTime - scrollStartTime < 150 && Math.abs(scrollCurrentX - scrollStartX) < 20 && Math.abs(scrollCurrentY - scrollStartY) < 20) {
                    if (null != onlyricClickListener) {
                        onlyricClickListener.onUpdate();
                    }
                } else {
                    // A drag of at least 150 ms and over 10 pixels vertically settles on a row
                    // with touchUP rounding and reports that row's sentence start time.
                    if (scrollUpTime - scrollStartTime >= 150 && Math.abs(scrollY - scrollStartY) > 10) { // 10为安全阈值
                        touchUP(firstTouchY, event.getY());
                        if (null != seekToCallback) {
                            seekToCallback.onProgress((int) getSeekToPos());
                        }
                    }
                }
                // Clearing isTouching lets init accept lyric updates again.
                firstTouchY = 0;
                isTouching = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancel always settles the row but seeks only when the last move passed the
                // drag thresholds.
                touchUP(firstTouchY, event.getY());
                if (null != seekToCallback) {
                    if (scrollCurrentTime - scrollStartTime >= 150 && Math.abs(scrollY - scrollStartY) > 10) { // 10为安全阈值
                        seekToCallback.onProgress((int) getSeekToPos());
                    }
                }
                isTouching = false;
                break;
            }
            default:
                break;
        }
        // Uses the last move time, so it runs after every event of a qualifying drag: the current
        // row is shown fully swept, the position becomes the dragged row's start time and a redraw
        // is posted. A new touch-down moves the start time past the old move time, turning this
        // off.
        if (scrollCurrentTime - scrollStartTime >= 150 && Math.abs(scrollY - scrollStartY) > 10) { // 10为安全阈值
            if (LyricConfig.isScroll) {
                mScrollX = viewWidth;
            }
            if (displayLineList != null) {
                // getSeekToPos also moves mCurIndex to the dragged sentence, so the highlight
                // follows the finger.
                mCurrentPosition = getSeekToPos();
            }
            postInvalidate();
        }
        // Once lyrics are applied every event is consumed.
        return true;
    }

    /**
     * Font colour setters write the shared LyricConfig value and the paints that use it; none of
     * the setters redraw, so changes show on the next frame.
     */
    public void setBackFontColor(final int color) {
        if (color != LyricConfig.normalColor) {
            LyricConfig.normalColor = color;
            paintBack.setColor(LyricConfig.normalColor);
        }
    }
    /**
     * Outline colours are read at draw time, so only the config value changes; -1 turns it off.
     */
    public void setBackOuterColor(final int color) { LyricConfig.normalOutlineColor = color; }

    public void setCurFontColor(final int color) {
        if (color != LyricConfig.highlightColor) {
            LyricConfig.highlightColor = color;
            paintCur.setColor(LyricConfig.highlightColor);
            paintHighlight.setColor(LyricConfig.highlightColor);
        }
    }
    public void setCurOuterColor(final int color) { LyricConfig.highlightOutlineColor = color; }


    public void setFadeFontColor(final int color) {
        if (color != LyricConfig.dimColor) {
            LyricConfig.dimColor = color;
            paintNear.setColor(LyricConfig.dimColor);
            paintFade.setColor(LyricConfig.dimColor);
        }
    }
    public void setFadeOuterColor(final int color) { LyricConfig.dimOutlineColor = color; }

    /**
     * true forces single-line layout, false returns to the mode set through setMode; both refresh
     * metrics and redraw.
     */
    public synchronized void setLyricState(boolean isShake) {
        if (isShake) {
            mMode = LyricLayoutMode.SINGLE_LINE_MODE;
            updateView();
        } else {
            mMode = mDefaultMode;
            updateView();
        }
    }

    /**
     * A mode equal to the current default does nothing.
     */
    public void setMode(LyricLayoutMode mode) {
        if (mDefaultMode != mode) {
            mDefaultMode = mode;
            mMode = mode;
            updateView();
        }
    }

    public void setNoLrc(String info) {
        noLrcInfo = info;
        // invalidate, unlike postInvalidate, is meant to be called on the UI thread.
        invalidate();
    }

    public void setOnlyricClickListener(final OnUpdateListener listener) {
        this.onlyricClickListener = listener;
    }

    public void setSeekToCallback(final ProgressListener callback) {
        this.seekToCallback = callback;
    }

    
    /**
     * Takes effect only when initPaints sets the paints up again.
     */
    public void setTypeface(final Typeface typeface) {
        this.typeface = typeface;
    }
}

package com.melnolin.tv.lrc;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the sentences into rows no wider than the line width. Every sentence gives at least one
 * row; rows are numbered in order and keep the index of their sentence.
 */
public class LineBuilder {

	public List<DisplayLine> build(LyricInfo info, int lineWidth, Paint paint) {
		List<DisplayLine> rows = new ArrayList<DisplayLine>();
		List<SentenceEntity> sentences = info.getLines();
		for (int i = 0; i < sentences.size(); i++) {
			String text = sentences.get(i).getText();
			// An empty sentence still takes one blank row, so every sentence has a row.
			if (text == null || text.length() == 0) {
				rows.add(new DisplayLine(rows.size(), i, ""));
				continue;
			}
			int start = 0;
			while (start < text.length()) {
				int count = paint.breakText(text, start, text.length(), true, lineWidth, null);
				// breakText gives 0 when not even one character fits; forcing 1 keeps the loop
				// moving.
				if (count <= 0) {
					count = 1;
				}
				rows.add(new DisplayLine(rows.size(), i, text.substring(start, start + count)));
				start += count;
			}
		}
		return rows;
	}
}

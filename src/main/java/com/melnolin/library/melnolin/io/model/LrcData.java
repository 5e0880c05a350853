/*
 * Lyric record mapped from JSON; LrcHandler fills mParsedLyric afterwards from lrcContent.
 */
package com.melnolin.library.melnolin.io.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melnolin.library.lyric.Lyric;

import java.io.Serializable;

public class LrcData implements Serializable {
    private static final long serialVersionUID = 3936260914022492705L;

    @SerializedName("id")
    public String songId;
    @SerializedName("content")
    public String lrcContent;

    /**
     * LrcHandler sets this only when LrcParser returns a result.
     */
    public Lyric mParsedLyric;

    /**
     * Needs both a parsed lyric and a non-empty one, while isLrcEmpty checks only the raw text.
     */
    public boolean hasLyric() {
        return mParsedLyric != null && !mParsedLyric.isEmpty();
    }

    public boolean isLrcEmpty() {
        return TextUtils.isEmpty(lrcContent);
    }

    @Override
    public String toString() {
        return "MelnoLinLrcData{" +
                "songId='" + songId + '\'' +
                ", lrcContent='" + lrcContent + '\'' +
                '}';
    }
}

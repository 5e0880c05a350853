/*
 * Reads the first lyric record from the "111" array of a reply that ApiResponseHandler has already
 * accepted. It attaches the parsed Lyric when parsing succeeds and delivers the record through
 * onLrcLoaded. Exceptions propagate to the parent, which reports them via onFailure.
 */
package com.melnolin.library.melnolin.io;

import com.melnolin.library.lyric.LrcParser;
import com.melnolin.library.lyric.Lyric;
import com.melnolin.library.melnolin.io.model.LrcData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LrcHandler extends ApiResponseHandler {

    public void onLrcLoaded(LrcData lrcData) {
    }

    @Override
    public final void onSuccess(JSONObject response) throws IOException, JSONException {

        // An empty "111" array makes get(0) throw, and the parent turns that into onFailure.
        LrcData lrcData =
                GsonHelper.getInstance()
                        .getGson()
                        .fromJson(response.getJSONArray("111").get(0).toString(), LrcData.class);

        if (lrcData == null || lrcData.isLrcEmpty()) {
            throw new RuntimeException("MelnoLinLrcHandler lrcData is null");
        }

        Lyric lyric = LrcParser.parse(lrcData.lrcContent);
        // When parse returns null, the record is still delivered with mParsedLyric left null, so
        // hasLyric() is false.
        if (lyric != null) {
            lrcData.mParsedLyric = lyric;
        }

        onLrcLoaded(lrcData);
    }
}

/*
 * Receives the song data requested by TestLrcActivity. When a parsed lyric is present, it logs
 * each sentence and each tag key/value pair, then starts the activity's ticker on its handler. Any
 * exception raised while walking the lyric is caught and logged, and that also skips starting the
 * ticker. Errors from the request are only logged.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.lyric.Lyric;
import com.melnolin.library.lyric.LyricSentence;
import com.melnolin.library.melnolin.io.LrcHandler;
import com.melnolin.library.melnolin.io.model.LrcData;

import java.util.Map.Entry;

class LyricLoadCallback extends LrcHandler {

    final TestLrcActivity activity ;

    LyricLoadCallback(TestLrcActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onLrcLoaded(LrcData data) {

        if (data.hasLyric()) {

            Lyric lyric = data.mParsedLyric;

            try {
                for (String line : lyric.getLines()) {
                }


                for (LyricSentence sentence : lyric.getSentences(-1L, -1L)) {
                    Log.v("TestLrcActivity", sentence.toString());
                }

                for (Entry<String, String> entry : lyric.getTags().entrySet()) {
                    Log.v("TestLrcActivity", "key:" + entry.getKey() + ","
                            + "value:" + entry.getValue());
                }


                if (data.hasLyric()) {
                    // Posting the ticker once starts its self-rescheduling loop, and
                    // TestLrcActivity.onDestroy is what removes it.
                    activity.handler.post(activity.ticker);
                }
            } catch (Exception e) {
                Log.v("TestLrcActivity", e.toString());
            }
        }

    }

    @Override
    public void onError(Throwable error, String content) {
        Log.e("TestLrcActivity", "error:" + error.toString());
    }
}

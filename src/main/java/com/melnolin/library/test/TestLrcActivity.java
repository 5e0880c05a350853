/*
 * Test screen for lyric loading: onCreate shows an empty yellow layout and requests one song, and
 * that song's callback starts the ticker once a lyric is parsed. handler, interval, elapsed and
 * ticker are package-visible because LyricTicker and LyricLoadCallback read and update them.
 * elapsed grows by interval on each tick.
 */
package com.melnolin.library.test;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.melnolin.library.melnolin.io.api.RequestManager;

public class TestLrcActivity extends FragmentActivity {

    Handler handler = new Handler();

    /**
     * Tick period in milliseconds for postDelayed, so elapsed reads 50, 100, 150 and so on after
     * successive ticks.
     */
    long interval = 50l;
    long elapsed = 0l;

    LyricTicker ticker = new LyricTicker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.YELLOW);

        setContentView(layout);

        RequestManager.getInstance()
                .requestSongInfo("382949", new LyricLoadCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker, which would otherwise post itself forever.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Advances TestLrcActivity's elapsed time by its interval on each run, then posts itself again,
 * forming a repeating clock on the activity's handler.
 */
package com.melnolin.library.test;

class LyricTicker implements Runnable {

    final TestLrcActivity activity ;

    LyricTicker(TestLrcActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void run() {
        activity.elapsed += activity.interval;

        // reschedule this ticker after the interval
        activity.handler.postDelayed(activity.ticker, activity.interval);
    }
}

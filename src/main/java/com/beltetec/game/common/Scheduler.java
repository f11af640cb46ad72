/*
 * Delays a callback through a Handler on the main looper. Each schedule posts its own Runnable,
 * and nothing here withdraws one once it is posted.
 */
package com.beltetec.game.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback once, on the main thread, after a delay; the ad classes retry a failed load
 * with it.
 */
public class Scheduler {
    /**
     * The Handler is bound to the main looper, so onTimeout runs on the main thread whichever
     * thread called schedule.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void schedule(long delayMillis, final ISchedulerCallback callback) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onTimeout();
            }
        }, delayMillis);
    }
}

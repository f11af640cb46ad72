/*
 * Callback that Scheduler runs once on the main thread when its delay ends.
 */
package com.beltetec.game.common;

public interface ISchedulerCallback {
    void onTimeout();
}

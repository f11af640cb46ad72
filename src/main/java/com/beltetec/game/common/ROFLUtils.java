/*
 * Logging for the whole process goes through static calls. One static flag decides whether debug
 * lines are written. Debug and error lines both use the single tag ROFL.
 */
package com.beltetec.game.common;

import android.util.Log;

/**
 * Logging for every class. Debug lines are written only while debug is on, as ROFLApplication
 * sets it from the manifest's beltetec.debug; error lines are always written.
 */
public class ROFLUtils {
    private static final String TAG = "ROFL";
    /**
     * This flag is static, so one setting covers every caller. It is false until setDebug runs, so
     * debug lines logged before that are dropped.
     */
    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void debugLog(String message) {
        if (isDebug) Log.d(TAG, message);
    }

    public static void errorLog(String message) {
        Log.e(TAG, message);
    }
}

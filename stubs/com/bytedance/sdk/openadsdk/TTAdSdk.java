/*
 * Stand-in for the Pangle ad SDK's entry point (the ad service is not rebuilt). It logs and keeps
 * the configuration that init is given, says whether a load can succeed, and posts the SDK's
 * callbacks to the main thread, as the SDK calls back later there.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {
    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        Log.i("Pangle", "init app id " + config.getAppId() + ", app name " + config.getAppName());
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Why a load of this slot fails, or null when it succeeds. */
    static String loadError(AdSlot adSlot) {
        if (sConfig == null || sConfig.getAppId() == null || sConfig.getAppId().isEmpty()) return "SDK has no app id";
        if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) return "empty code id";
        return null;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

/*
 * Stand-in for the GDT ad SDK's manager (the ad service is not rebuilt). It logs and keeps the app
 * id that initWith is given, says whether a load can succeed, and posts the SDK's callbacks to the
 * main thread, as the SDK calls back later there.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String mAppId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        Log.i("GDT", "initWith app id " + appId);
        mAppId = appId;
        return true;
    }

    /** Why a load of this ad id fails, or null when it succeeds. */
    public AdError loadError(String posId) {
        if (mAppId == null || mAppId.isEmpty()) return new AdError(2001, "SDK has no app id");
        if (posId == null || posId.isEmpty()) return new AdError(2002, "empty ad id");
        return null;
    }

    public void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

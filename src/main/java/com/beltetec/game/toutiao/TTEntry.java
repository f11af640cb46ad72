/*
 * Builds the ad SDK's configuration from the app id and app name in meta-data, passes the
 * application's debug flag through, and initialises the SDK with the given context;
 * onActivityCreate does nothing.
 */
package com.beltetec.game.toutiao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.beltetec.game.common.IEntry;

/**
 * Listed in "beltetec.entry". Sets up the ad SDK once, at application start, from manifest
 * meta-data.
 */
public class TTEntry implements IEntry {
    private static final String ROFL_TT_APPID = "beltetec.tt-appid";
    private static final String ROFL_TT_APPNAME = "beltetec.tt-appname";

    @Override
    public void onApplicationCreate(Context context, boolean isDebug) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The app id must be stored as an integer in the manifest, because it is read with
            // getInt and turned into text: 5001234 becomes "5001234", and a missing key gives "0".
            String appid = Integer.toString(appInfo.metaData.getInt(ROFL_TT_APPID));
            String appname = appInfo.metaData.getString(ROFL_TT_APPNAME);
            TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                    .appId(appid)
                    .useTextureView(false)
                    .appName(appname)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(isDebug)
                    .directDownloadNetworkType(4, 1)
                    .supportMultiProcess(true)
                    .needClearTaskReset()
                    .build();
            TTAdSdk.init(context, ttAdConfig);
        } catch (Exception e) {
            // A failure before TTAdSdk.init, such as a missing meta-data bundle, is only printed,
            // and the init call is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreate(Context context) {

    }
}

/*
 * Initializes the ad SDK at application start: onApplicationCreate reads the app id from an
 * integer manifest meta-data entry and passes it to the SDK manager as a string, while
 * onActivityCreate does nothing.
 */
package com.beltetec.game.adshelper.gdt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qq.e.comm.managers.GDTADManager;
import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;

public class GDTEntry implements IEntry {

    private static final String ROFL_GDT_APPID = "beltetec.gdt-appid";

    @Override
    public void onActivityCreate(Context context) {

    }

    @Override
    public void onApplicationCreate(Context context, boolean isDebug) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent, so a missing entry passes "0"; with
            // no meta-data at all, metaData is null and the resulting exception is only logged.
            String vendorAppId = Integer.toString(applicationInfo.metaData.getInt(ROFL_GDT_APPID));
            GDTADManager.getInstance().initWith(context, vendorAppId);
        } catch (Exception e) {
            ROFLUtils.errorLog("error in GDTEntry, " + e.toString());
        }
    }
}

/*
 * Runs at process start: it reads a debug flag and a '|'-separated list of class names from the
 * manifest meta-data, then builds each named IEntry class by reflection and calls its
 * onApplicationCreate with this application and the flag. MultiDex is installed while the base
 * context attaches, which is before onCreate runs.
 */
package com.beltetec.game.entry;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;

/**
 * Application that reads manifest meta-data at startup and hands control to each IEntry class
 * listed under "beltetec.entry".
 */
public class ROFLApplication extends Application
{
    private static final String ROFL_DEBUG = "beltetec.debug";

    @Override
    public void onCreate()
    {
        super.onCreate();
        try
        {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getBoolean gives false when the key is absent, so debug stays off unless the
            // manifest sets it.
            boolean isDebug = appInfo.metaData.getBoolean(ROFL_DEBUG);
            Log.d(ROFL_DEBUG, isDebug + "");
            ROFLUtils.setDebug(isDebug);
            String entries = appInfo.metaData.getString(IEntry.ROFL_ENTRY);
            if (entries != null)
            {
                // The pipe is escaped because split takes a regex, so "a.A|b.B" yields two class
                // names. Entries run in list order, and an exception from any entry ends the loop
                // and skips the entries after it.
                String[] entryNames = entries.split("\\|");
                for (String entryName : entryNames)
                {
                    Class entryCls = Class.forName(entryName);
                    if (entryCls != null)
                    {
                        IEntry entryInst = (IEntry) entryCls.newInstance();
                        entryInst.onApplicationCreate(this, isDebug);
                    }
                }
            } else
            {
                ROFLUtils.errorLog("appInfo.metaData.getString(ROFL_ENTRY) is null." + IEntry.ROFL_ENTRY);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            ROFLUtils.errorLog("this.getPackageManager().getApplicationInfo error." + e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

package com.beltetec.game.common;

import android.app.Activity;

public interface IAnalytics {
    /**
     * Key names follow the same beltetec.* meta-data scheme as AdsHelper.
     */
    String ROFL_ANALYTICS_CLASS = "beltetec.analytics-class";
    String ROFL_USER_SOURCE = "beltetec.user-source";

    void setActivity(Activity activity);

    void logEvent(String string);

    void setUserProperty(String key, String value);
}

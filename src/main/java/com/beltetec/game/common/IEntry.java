package com.beltetec.game.common;

import android.content.Context;

public interface IEntry {
    /**
     * Key name follows the beltetec.* scheme used for manifest meta-data.
     */
    String ROFL_ENTRY = "beltetec.entry";

    void onActivityCreate(Context context);

    void onApplicationCreate(Context context, boolean isDebug);
}

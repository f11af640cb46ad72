/*
 * Stand-in for the GDT ad SDK's banner (the ad service is not rebuilt): one plain solid-coloured
 * banner shape, 320 x 50 dp. A load answers onADReceive, or onNoAD when it cannot succeed.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String mPosId;
    private final UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.rgb(0xF5, 0xA6, 0x23));
    }

    public void loadAD() {
        final AdError error = GDTADManager.getInstance().loadError(mPosId);
        GDTADManager.getInstance().post(() -> {
            if (error == null) mListener.onADReceive();
            else mListener.onNoAD(error);
        });
    }

    public void destroy() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}

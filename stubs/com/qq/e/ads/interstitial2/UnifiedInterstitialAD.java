/*
 * Stand-in for the GDT ad SDK's interstitial (the ad service is not rebuilt). A load answers
 * onADReceive then onVideoCached, or onNoAD; a new load replaces one still pending, which then
 * never answers. It is valid from a load until shown or destroyed. A show plays through as a
 * viewer who watches and closes it: onADOpened, onADExposure, onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private boolean mValid;
    private boolean mDestroyed;
    private int mLoads;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /** The stand-in plays no video, so the option is not kept. */
    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        final int load = ++mLoads;
        final AdError error = GDTADManager.getInstance().loadError(mPosId);
        GDTADManager.getInstance().post(() -> {
            if (mDestroyed || load != mLoads) return;
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            mValid = true;
            mListener.onADReceive();
            mListener.onVideoCached();
        });
    }

    public boolean isValid() {
        return mValid;
    }

    public void showFullScreenAD(Activity activity) {
        if (!mValid) return;
        mValid = false;
        GDTADManager.getInstance().post(() -> {
            mListener.onADOpened();
            mListener.onADExposure();
            mListener.onADClosed();
        });
    }

    public void destroy() {
        mValid = false;
        mDestroyed = true;
    }
}

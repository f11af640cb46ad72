/*
 * Stand-in for the GDT ad SDK's rewarded video (the ad service is not rebuilt). A load answers
 * onADLoad then onVideoCached, or onError. A show plays through as a viewer who watches and closes
 * it: onADShow, onADExpose, onVideoComplete, onReward, onADClose.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private boolean mLoaded;
    private long mExpireTimestamp;

    /**
     * The context and volumeOn are ignored in this stub, while the SDK uses volumeOn to decide
     * whether the video plays with sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        final AdError error = GDTADManager.getInstance().loadError(mPosId);
        GDTADManager.getInstance().post(() -> {
            if (error != null) {
                mListener.onError(error);
                return;
            }
            mLoaded = true;
            mExpireTimestamp = System.currentTimeMillis() + VALID_MILLIS;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public void showAD() {
        if (!mLoaded) return;
        mLoaded = false;
        GDTADManager.getInstance().post(() -> {
            mListener.onADShow();
            mListener.onADExpose();
            mListener.onVideoComplete();
            mListener.onReward(Collections.<String, Object>singletonMap("posId", mPosId));
            mListener.onADClose();
        });
    }
}

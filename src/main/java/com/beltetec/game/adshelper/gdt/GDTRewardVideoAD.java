/*
 * Wraps the SDK's reward video. initAds creates the ad object and loads it, onVideoCached sets the
 * inherited isReady flag, and showAds plays the ad once the inherited readiness check passes.
 * Callbacks record clicks and rewards in inherited flags. On close the result is reported through
 * sendMessage, and a new ad object is created and loaded.
 */
package com.beltetec.game.adshelper.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;

import java.util.Locale;
import java.util.Map;

public class GDTRewardVideoAD extends AdsBase implements  RewardVideoADListener {
    private RewardVideoAD mRewardVideoAD;

    @Override
    protected void destroyAds() {
        // Only drops the reference, so a scheduled retry then finds it null and skips the load.
        mRewardVideoAD = null;
    }

    @Override
    protected void hideAds() {
        // nothing to do here.
    }

    @Override
    protected void initAds() {
        mRewardVideoAD = new RewardVideoAD(mActivity, mAdid, this, false);
        loadAds();
    }

    @Override
    protected void loadAds() {
        if (mRewardVideoAD != null) {
            // isReady stays false through onADLoad and is set again only in onVideoCached.
            isReady = false;
            mRewardVideoAD.loadAD();
        }
    }

    @Override
    public void onADClick() {
        ROFLUtils.debugLog("GDTRewardVideoAD.onADClick");
        isClicked = true;
    }

    @Override
    public void onADClose() {
        ROFLUtils.debugLog("GDTRewardVideoAD.onADClose");
        // sendMessage runs before initAds, so it still sees the flags from this showing; initAds
        // replaces the ad object and does not clear them.
        sendMessage();
        initAds();
    }

    @Override
    public void onADExpose() {
        ROFLUtils.debugLog("GDTRewardVideoAD.onADExpose");
    }

    @Override
    public void onADLoad() {
        if (mRewardVideoAD != null) ROFLUtils.debugLog("GDTRewardVideoAD.onADLoad, " + mRewardVideoAD.getExpireTimestamp());
    }

    @Override
    public void onADShow() {
        ROFLUtils.debugLog("GDTRewardVideoAD.onADShow");
        // Resets the click flag at the start of each showing.
        isClicked = false;
    }

    @Override
    public void onError(AdError error) {
        ROFLUtils.debugLog("GDTRewardVideoAD.onError.." + String.format(Locale.getDefault(),
                "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
        // Retries through loadAds after a 15000 delay; with no loading flag here, each error
        // schedules its own retry.
        new Scheduler().schedule(15000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                loadAds();
            }
        });
    }

    @Override
    public void onReward(Map<String, Object> map) {
        ROFLUtils.debugLog("GDTRewardVideoAD.onReward");
        isRewarded = true;
    }

    @Override
    public void onVideoCached() {
        ROFLUtils.debugLog("GDTRewardVideoAD.onVideoCached");
        isReady = true;
    }

    @Override
    public void onVideoComplete() {
        ROFLUtils.debugLog("GDTRewardVideoAD.onVideoComplete");
    }

    @Override
    protected void showAds() {
        if (isReady()) {
            mRewardVideoAD.showAD();
        }
    }
}

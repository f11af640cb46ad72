/*
 * Loads and shows rewarded video ads for the ad id held in AdsBase, in the same cycle as the
 * full-screen class. initAds builds the loader and request slot and starts the first load; a
 * successful load sets isReady and attaches an interaction listener; closing the ad drops it,
 * starts the next load and calls sendMessage. The listener records clicks in isClicked and the
 * reward verdict in isRewarded. destroyAds and hideAds do nothing here.
 */
package com.beltetec.game.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;

public class TTRewardVideo extends AdsBase implements TTAdNative.RewardVideoAdListener {

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private TTRewardVideoAd mttRewardVideoAd;

    @Override
    protected void initAds() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        adSlot = new AdSlot.Builder()
                //广告后台生成的广告代码位ID
                .setCodeId(mAdid)
                .setSupportDeepLink(true)
                //该次请求广告的数量
                .setAdCount(2)
                //期望模板广告view的size
                .setExpressViewAcceptedSize(500, 500)
                //期望图片的size(单位像素)
                .setImageAcceptedSize(1080, 1920)
                //奖励名称
                .setRewardName("金币")
                //奖励数量
                .setRewardAmount(3)
                //用户id
                .setUserID("user123")
                //视频播放的方向（横屏）
                .setOrientation(2)
                //扩充字段
                .setMediaExtra("media_extra")
                .build();
        loadAds();
    }

    @Override
    protected void loadAds() {
        // Each request clears readiness and the click flag; isRewarded is not touched here and
        // keeps its last value until a reward callback sets it.
        isReady = false;
        isClicked = false;
        mTTAdNative.loadRewardVideoAd(adSlot, this);
        ROFLUtils.errorLog("loadAds in TTRewardVideo...");
    }

    @Override
    protected void showAds() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mActivity);
        }
    }

    @Override
    protected void hideAds() {

    }

    @Override
    protected void destroyAds() {

    }

    @Override
    public void onError(int code, String message) {
        ROFLUtils.errorLog("onError in TTRewardVideo..." + code + ", " + message);
        // Every error schedules another load 15000 ms later, with no limit on the number of
        // retries.
        new Scheduler().schedule(15 * 1000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                loadAds();
            }
        });
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        ROFLUtils.debugLog("onRewardVideoAdLoad in TTRewardVideo...");
        isReady = true;
        mttRewardVideoAd = ttRewardVideoAd;
        // A new anonymous listener is attached to each loaded ad, and its callbacks update the
        // AdsBase flags that the caller reads.
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {
                isClicked = true;
            }

            @Override
            public void onAdClose() {
                // The shown ad is dropped first, so showAds does nothing until the next load
                // returns.
                mttRewardVideoAd = null;
                loadAds();
                sendMessage();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Only the verify flag is kept; the reward amount, the name and the error details
                // are ignored.
                isRewarded = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    @Override
    public void onRewardVideoCached() {

    }
}

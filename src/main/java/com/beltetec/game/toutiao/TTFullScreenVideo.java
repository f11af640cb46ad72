/*
 * Loads and shows one full-screen video ad at a time for the ad id held in AdsBase. initAds must
 * run first: it creates the loader and the request slot, then starts the first load. A successful
 * load sets isReady and keeps the ad, showAds plays it, and closing it drops the ad, starts the
 * next load and calls sendMessage. Load errors retry after a delay until destroyAds clears the
 * loader.
 */
package com.beltetec.game.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;

public class TTFullScreenVideo extends AdsBase implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private TTFullScreenVideoAd mTTFullVideoAd;

    @Override
    protected void initAds() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        adSlot = new AdSlot.Builder()
                //广告后台生成的广告代码位ID
                .setCodeId(mAdid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                //竖屏
                .setOrientation(1)
                .build();
        loadAds();
    }

    @Override
    protected void loadAds() {
        // Both flags are cleared before the request, so readiness reads false while a load is
        // pending.
        isReady = false;
        isClicked = false;
        mTTAdNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    protected void showAds() {
        // Does nothing before the first load completes, or after a close until the next load
        // returns.
        if (mTTFullVideoAd != null) {
            mTTFullVideoAd.showFullScreenVideoAd(mActivity);
        }
    }

    @Override
    protected void hideAds() {

    }

    @Override
    protected void destroyAds() {
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mTTFullVideoAd != null) {
            mTTFullVideoAd = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        ROFLUtils.errorLog("onError in TTFullScreenVideo..." + code + ", " + message);
        // Retries 15000 ms after a load error, unless destroyAds ran meanwhile. Every error
        // schedules another retry, with no limit.
        new Scheduler().schedule(15 * 1000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                if (mTTAdNative != null) loadAds();
            }
        });
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        ROFLUtils.debugLog("onFullScreenVideoAdLoad in TTFullScreenVideo...");
        isReady = true;
        mTTFullVideoAd = ttFullScreenVideoAd;
        // Registering this object routes the click and close callbacks below to this instance.
        mTTFullVideoAd.setFullScreenVideoAdInteractionListener(this);
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {
        isClicked = true;
    }

    @Override
    public void onAdClose() {
        // The shown ad is dropped so that showAds does nothing until the next load returns.
        mTTFullVideoAd = null;
        loadAds();
        sendMessage();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}

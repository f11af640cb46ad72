/*
 * Wraps the SDK's full-screen interstitial so callers can poll for readiness and then show it.
 * loadAds starts a fetch and sets isLoading. onVideoCached clears that flag and sets the inherited
 * isReady flag, while onNoAD clears it and schedules another load. isReady() needs the ad object,
 * the SDK's validity check and that flag. Closing an ad destroys and rebuilds the object so the
 * next one starts loading at once.
 */
package com.beltetec.game.adshelper.gdt;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;

import java.util.Locale;

public class GDTInterstitialAD extends AdsBase implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD mInterstitialAd;
    /**
     * True from a load request until onVideoCached or onNoAD; this keeps repeated isReady()
     * polling from starting overlapping loads.
     */
    private boolean isLoading;

    /**
     * Destroys the old ad object first, because initAds replaces the reference with a new one.
     */
    private void reloadAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        initAds();
    }

    @Override
    protected void destroyAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    protected void hideAds() {
        // nothing to do here.
    }

    @Override
    protected void initAds() {
        mInterstitialAd = new UnifiedInterstitialAD(mActivity, mAdid, this);
        loadAds();
    }

    /**
     * Ready needs all three: an ad object exists, the SDK still reports it valid, and
     * onVideoCached has run since the last load started.
     */
    @Override
    protected boolean isReady() {
        // A false result also starts a new load unless one is still pending, so repeated polling
        // acts as a retry.
        if (mInterstitialAd == null || !mInterstitialAd.isValid() || !isReady) {
            if (!isLoading) loadAds();
            return false;
        }
        return true;
    }

    @Override
    protected void loadAds() {
        if (mInterstitialAd != null) {
            // Clearing isReady first means showAds refuses the old ad until the new video is
            // cached.
            isReady = false;
            isLoading = true;
            // Videos start playing muted; the autoplay policy value is handed to the SDK as is.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .build();
            mInterstitialAd.setVideoOption(option);
            mInterstitialAd.loadFullScreenAD();
        }
    }

    @Override
    public void onADClicked() {
        ROFLUtils.debugLog("GDTInterstitialAD.onADClicked");
        isClicked = true;
    }

    @Override
    public void onADClosed() {
        ROFLUtils.debugLog("GDTInterstitialAD.onADClosed");
        // The replacement load starts before sendMessage, so the next ad is already being fetched
        // when the close is reported.
        reloadAds();
        sendMessage();
    }

    @Override
    public void onADExposure() {
        ROFLUtils.debugLog("GDTInterstitialAD.onADExposure");
    }

    @Override
    public void onADLeftApplication() {
        ROFLUtils.debugLog("GDTInterstitialAD.onADLeftApplication");
    }

    @Override
    public void onADOpened() {
        ROFLUtils.debugLog("GDTInterstitialAD.onADOpened");
        // Clearing the flag on open keeps a click from an earlier showing from counting for this
        // one.
        isClicked = false;
    }

    @Override
    public void onADReceive() {
        ROFLUtils.debugLog("GDTInterstitialAD.onADReceive");
    }

    @Override
    public void onNoAD(AdError error) {
        ROFLUtils.errorLog(String.format(Locale.CHINA,
                "LoadInterstitialAd Fail, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
        isLoading = false;
        // isLoading is already false here, so polling isReady() may start a load before this retry
        // fires.
        new Scheduler().schedule(15000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                loadAds();
            }
        });
    }

    @Override
    public void onVideoCached() {
        ROFLUtils.debugLog("GDTInterstitialAD.onVideoCached");
        isLoading = false;
        isReady = true;
    }

    @Override
    protected void showAds() {
        if (isReady()) {
            mInterstitialAd.showFullScreenAD(mActivity);
        }
    }
}

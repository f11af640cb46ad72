/*
 * Bridges the Unity game to ads and analytics: the game's calls are forwarded to AdsHelper as
 * messages, and ad dismissals come back to the game through UnitySendMessage. Start-up reads
 * manifest meta-data for the permissions to request, the splash length and an optional analytics
 * class. Ad setup follows a fixed order: initAds(String) stores the JSON, the handler requests
 * permissions, and the permission result sends INIT with the stored JSON. jsonAds is the state
 * shared along that path, and refresh replaces it.
 */
package com.beltetec.game.entry;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.beltetec.game.common.AdsHelper;
import com.beltetec.game.common.IAnalytics;
import com.beltetec.game.common.ROFLUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class ROFLPlayerActivity extends UnityPlayerActivity implements AdsHelper.AdsHelperListener
{
    protected static final int REQUEST_PERMISSIONS_CODE = 100;
    protected static final String ROFL_REQUEST_PERMISSION = "beltetec.request-permission";
    protected static final String ROFL_SLASH_LENGTH = "beltetec.slash-length";
    protected Handler mROFLSlash;
    protected String[] mRequestPermissions;
    protected AdsHelper mAdsHelper;
    protected IAnalytics mAnalytics;
    protected String jsonAds = "";

    /**
     * Because it is built with the no-argument constructor, the handler runs requestPermissions on
     * the looper of the thread that created this activity; the message content is ignored.
     */
    protected Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            requestPermissions();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // AdsHelper is created before any meta-data read, so a failure in the reads below
            // still leaves ad commands working.
            mAdsHelper = new AdsHelper();
            mAdsHelper.setActivity(this, this);
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String permission = appInfo.metaData.getString(ROFL_REQUEST_PERMISSION);
            ROFLUtils.debugLog("permissions are " + permission);
            if (permission != null)
            {
                // Stays null when the key is missing; requestPermissions then replaces it with an
                // empty array.
                mRequestPermissions = permission.split("\\|");
            }
            showSlash(appInfo);
            String analyticsClass = appInfo.metaData.getString(IAnalytics.ROFL_ANALYTICS_CLASS);
            if (analyticsClass != null)
            {
                // The class named in meta-data needs a public no-argument constructor; if loading
                // or constructing it fails, the catch below logs the error, mAnalytics stays null
                // and logEvent does nothing.
                mAnalytics = (IAnalytics) Class.forName(analyticsClass).newInstance();
                mAnalytics.setActivity(this);
                mAnalytics.setUserProperty(IAnalytics.ROFL_USER_SOURCE, appInfo.metaData.getString(IAnalytics.ROFL_USER_SOURCE));
            }
        } catch (Exception e)
        {
            ROFLUtils.errorLog("error in ROFLPlayerActivity.onCreate, " + e.toString());
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // DESTROY goes through the same message path as the other ad commands.
        if (mAdsHelper != null)
            mAdsHelper.sendIntMessage(AdsHelper.DESTROY, "", 0);
    }

    protected void showSlash(ApplicationInfo appInfo)
    {
        int slashLength = appInfo.metaData.getInt(ROFL_SLASH_LENGTH);
        ROFLUtils.debugLog("slashLength is " + slashLength);
        // A missing key reads as 0, so no splash is made; shorter positive lengths are raised to
        // 5000, so 3000 becomes 5000 while 8000 stays 8000.
        if (slashLength <= 0) return;
        if (slashLength < 5 * 1000) slashLength = 5 * 1000;
        mROFLSlash = new ROFLSlash(this, slashLength);
    }


    public void requestPermissions()
    {
        if (mRequestPermissions == null) mRequestPermissions = new String[0];
        ActivityCompat.requestPermissions(this, mRequestPermissions, REQUEST_PERMISSIONS_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        initAds();
    }

    private void initAds()
    {
        if (mAdsHelper != null)
            mAdsHelper.sendStringMessage(AdsHelper.INIT, "", jsonAds);
    }

    public void removeSlash()
    {
        ROFLUtils.debugLog("removeSlash is called... ");
        // Does nothing when showSlash made no splash, as when the length was 0.
        if (mROFLSlash != null) mROFLSlash.sendEmptyMessage(0);
    }

    /**
     * Entry point from the game. The JSON is stored first, then permissions are requested, and
     * their result sends INIT carrying this JSON.
     */
    public void initAds(String jsonAds)
    {
        ROFLUtils.debugLog("initAds is called... " + jsonAds);
        this.jsonAds = jsonAds;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onAdsDismissed(String jsonAds)
    {
        // Passes the JSON unchanged to the method OnAdsDismissed on the Unity object AdsManager.
        UnityPlayer.UnitySendMessage("AdsManager", "OnAdsDismissed", jsonAds);
    }

    public void refresh(String jsonData)
    {
        ROFLUtils.debugLog("refresh is called... " + jsonData);
        // Storing the data means a later permission result sends INIT with this JSON rather than
        // the one initAds stored.
        this.jsonAds = jsonData;
        mAdsHelper.sendStringMessage(AdsHelper.REFRESH, "", jsonData);
    }

    public void showBannerAd(String adId, int location)
    {
        ROFLUtils.debugLog("showBannerAd is called... " + adId + ", " + location);
        if (mAdsHelper != null)
            mAdsHelper.sendIntMessage(AdsHelper.SHOW_BANNER, adId, location);

    }

    public void hideBannerAd()
    {
        if (mAdsHelper != null)
            mAdsHelper.sendIntMessage(AdsHelper.HIDE_BANNER, "", 0);
    }

    public boolean isBannerAdShown(int location)
    {
        return false;
    }

    public boolean isInterstitialAdReady(String adId, int location)
    {
        ROFLUtils.debugLog("isInterstitialAdReady is called... " + adId + ", " + location);
        // Readiness is read directly from AdsHelper and returned at once, unlike show and hide,
        // which are queued as messages; the result is false when AdsHelper is absent.
        if (mAdsHelper != null)
            return mAdsHelper.isInterstitialAdReady(adId, location);
        else
            return false;
    }

    public void showInterstitialAd(String adId, int location)
    {
        ROFLUtils.debugLog("showInterstitialAd is called... " + adId + ", " + location);
        if (mAdsHelper != null)
            mAdsHelper.sendIntMessage(AdsHelper.SHOW_INTERSTITIAL, adId, location);
    }

    public boolean isRewardedVideoAdReady(String adId, int location)
    {
        ROFLUtils.debugLog("isRewardedVideoAdReady is called... " + adId + ", " + location);
        if (mAdsHelper != null)
            return mAdsHelper.isRewardedVideoAdReady(adId, location);
        else
            return false;
    }

    public void showRewardedVideoAd(String adId, int location)
    {
        ROFLUtils.debugLog("showRewardedVideoAd is called... " + adId + ", " + location);
        if (mAdsHelper != null)
            mAdsHelper.sendIntMessage(AdsHelper.SHOW_REWARDEDVIDEO, adId, location);
    }

    public void showNativeAd(String adId, int location)
    {
        ROFLUtils.debugLog("showNativeAd is called... " + adId + ", " + location);
        if (mAdsHelper != null)
            mAdsHelper.sendIntMessage(AdsHelper.SHOW_NATIVE, adId, location);
    }

    public void hideNativeAd(String adId, int location)
    {
        if (mAdsHelper != null)
            mAdsHelper.sendIntMessage(AdsHelper.HIDE_NATIVE, adId, location);
    }

    public void shareToWechat(String shareId, int location)
    {

    }

    public void initGameServices()
    {
    }

    public void logEvent(String eventID)
    {
        // Does nothing unless onCreate configured and built an analytics class.
        if (mAnalytics != null) mAnalytics.logEvent(eventID);
    }

}

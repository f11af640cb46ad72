/*
 * Queues ad commands as Handler messages and runs them on the helper's looper thread. Callers post
 * a what code with sendStringMessage or sendIntMessage, and handleMessage dispatches it. INIT
 * parses a JSON config into one AdsData per key, and each AdsData holds four lists of AdsBase
 * objects whose class names come from manifest meta-data. Show and hide commands pick one list
 * entry by index. setActivity must run before any message or ad is built, because every path reads
 * the weak activity and the listener it stores.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsHelper extends Handler {
    //-----------------------------------------------------
    //--AdsConfig
    //-----------------------------------------------------
    static final String ADS_MESSAGE_KEY = "KEY";
    /**
     * Carries the JSON body for INIT and REFRESH; the body is stored by sendStringMessage.
     */
    static final String STRING_MESSAGE_KEY = "BODY";
    /**
     * Carries the list index for the show and hide commands; sendIntMessage stores it.
     */
    static final String INT_MESSAGE_KEY = "INDEX";

    /**
     * Maps each config key to its AdsData; a repeated key in a later INIT replaces the earlier
     * entry without calling its destroy.
     */
    protected Map<String, AdsData> adsDatas = new HashMap<>();

    /**
     * A weak reference, so the helper doesn't keep the activity alive; once the activity is
     * collected, handleMessage drops every message.
     */
    protected WeakReference<Activity> mActivity;
    protected AdsHelperListener mListener;
    /**
     * Static, so these values are shared by all helpers and reflect the most recent setActivity.
     */
    protected static int heightDp;
    protected static int widthDp;

    //-----------------------------------------------------
    //--Ads Meta-data
    //-----------------------------------------------------
    //Global
    public static final String ROFL_ADS_CLASS = "beltetec.ads-helper";
    public static final String ROFL_REQUEST_PERMISSION = "beltetec.request-permission";

    /**
     * INIT, DESTROY and REFRESH act on the whole config rather than on one ad type.
     */
    public static final int INIT = 100;
    public static final int DESTROY = 9999;
    public static final int REFRESH = 600;

    //-----------------------------------------------------
    //--Ads Banner
    //-----------------------------------------------------
    public static final String ROFL_ADS_BANER = "beltetec.ads-banner";
    public static final int INIT_BANNER = 200;
    public static final int SHOW_BANNER = 201;
    public static final int HIDE_BANNER = 202;

    //-----------------------------------------------------
    //--Ads Interstitial
    //-----------------------------------------------------
    public static final String ROFL_ADS_INTERSTITIAL = "beltetec.ads-interstitial";
    public static final int INIT_INTERSTITIAL = 300;
    public static final int SHOW_INTERSTITIAL = 301;

    //-----------------------------------------------------
    //--Ads RewardedVideo
    //-----------------------------------------------------
    public static final String ROFL_ADS_REWARDEDVIDEO = "beltetec.ads-rewardedVideo";
    public static final int SHOW_REWARDEDVIDEO = 400;

    //-----------------------------------------------------
    //--Ads Native
    //-----------------------------------------------------
    public static final String ROFL_ADS_NATIVE = "beltetec.ads-native";
    public static final int SHOW_NATIVE = 500;
    public static final int HIDE_NATIVE = 501;

    //-----------------------------------------------------
    //--Constructor & Methods
    //-----------------------------------------------------
    public AdsHelper() {}

    /**
     * The weak reference must be assigned first, because px2dip reads it. For example, 1920 height
     * pixels at density 3.0 gives heightDp 640.
     */
    public void setActivity(Activity activity, AdsHelperListener listener) {
        mActivity = new WeakReference<>(activity);
        mListener = listener;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        heightDp = px2dip(dm.heightPixels);
        widthDp = px2dip(dm.widthPixels);
    }

    @Override
    public void handleMessage(Message msg) {
        // Throws if setActivity was never called, since mActivity is still null at this point.
        final Activity activity = this.mActivity.get();
        if (activity == null) {
            ROFLUtils.errorLog("AdsHelper.handleMessage, activity is null.");
            return;
        }

        switch (msg.what) {
            case INIT:
                // The body comes from sendStringMessage; sent through sendIntMessage, this would
                // be null and parsing fails inside initAds.
                initAds(msg.getData().getString(STRING_MESSAGE_KEY));
                break;
            // INIT_BANNER and INIT_INTERSTITIAL are accepted but do nothing, because INIT already
            // builds every ad type.
            case INIT_BANNER:
                break;
            case SHOW_BANNER:
                // Bundle.getInt defaults to 0, so a show command sent through sendStringMessage
                // targets the first entry.
                showBannerAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case HIDE_BANNER:
                // Ignores the message's key and index and hides the banners of every key.
                hideBannerAd();
                break;
            case INIT_INTERSTITIAL:
                break;
            case SHOW_INTERSTITIAL:
                showInterstitialAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case SHOW_REWARDEDVIDEO:
                showRewardedVideoAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case SHOW_NATIVE:
                showNativeAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case HIDE_NATIVE:
                hideNativeAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case REFRESH:
                refresh(msg.getData().getString(STRING_MESSAGE_KEY));
                break;
            case DESTROY:
                destroy();
                break;
        }
    }

    protected void initAds(String json) {
        if (mActivity == null) {
            ROFLUtils.errorLog("initAds in AdsHelper, mActivity is null.");
            return;
        }

        try {
            // The manifest meta-data is read once here and passed to each AdsData to resolve its
            // ad class names.
            ApplicationInfo applicationInfo = this.mActivity.get().getPackageManager().getApplicationInfo(this.mActivity.get().getPackageName(), PackageManager.GET_META_DATA);
            JSONObject ads = new JSONObject(json);
            // If "adsDatas" is absent, this is null and the loop throws; the catch logs it, and
            // any entries parsed before an error stay in the map.
            JSONArray adsDatas = ads.optJSONArray("adsDatas");

            for (int i=0; i< adsDatas.length(); i++) {
                JSONObject object = adsDatas.getJSONObject(i);
                AdsData data = new AdsData(applicationInfo, object);
                this.adsDatas.put(data.getKey(), data);
            }
        } catch (Exception e) {
            ROFLUtils.errorLog("error initAds in AdsHelper, message is "+e.toString());
        }
    }

    private void refresh(String json) {
        // Destroying first releases every old ad object before the new config rebuilds the map.
        destroy();
        initAds(json);
    }

    private void destroy() {
        // Calls destroyAds on every ad of every type, then empties the map, so later show commands
        // do nothing until another INIT.
        for (AdsData data : adsDatas.values()) {
            data.destroy();
        }
        adsDatas.clear();
    }

    private void showBannerAd(String key, int index) {
        // The key must have been loaded by INIT. An unknown key shows nothing.
        AdsData data = adsDatas.get(key);
        if (data == null) return;
        AdsIds ids = data.getBannerAds();
        List<AdsBase> list = ids.getList();

        showAds(list, index);
    }

    private void hideBannerAd() {
        // Walks every key, not just one, calling hideAds on each banner in each list.
        for (AdsData data : adsDatas.values()) {
            AdsIds ids = data.getBannerAds();
            List<AdsBase> list = ids.getList();
            for (AdsBase ads : list) {
                ads.hideAds();
            }
        }
    }

    //redundancy method
    private void hideBannerAd(String key, int index) {
        // Unlike the no-argument version, this one hides only the single banner entry chosen by
        // key and index.
        AdsData data = adsDatas.get(key);
        if (data == null) return;
        AdsIds ids = data.getBannerAds();
        List<AdsBase> list = ids.getList();

        hideAds(list, index);
    }

    private void showNativeAd(String key, int index) {
        AdsData data = adsDatas.get(key);
        if (data == null) return;
        AdsIds ids = data.getNativeAds();
        List<AdsBase> list = ids.getList();

        showAds(list, index);
    }

    private void hideNativeAd(String key, int index) {
        AdsData data = adsDatas.get(key);
        if (data == null) return;
        AdsIds ids = data.getNativeAds();
        List<AdsBase> list = ids.getList();

        hideAds(list, index);
    }

    public boolean isInterstitialAdReady(String key, int index) {
        // Reads the map directly rather than through a message, so it only sees INIT messages that
        // have already been handled.
        AdsData data = adsDatas.get(key);
        if (data == null) return false;
        AdsIds ids = data.getInterstitialAds();
        List<AdsBase> list = ids.getList();

        return isReady(list, index);
    }

    private void showInterstitialAd(String key, int index) {
        AdsData data = adsDatas.get(key);
        if (data == null) return;
        AdsIds ids = data.getInterstitialAds();
        List<AdsBase> list = ids.getList();

        showAds(list, index);
    }

    public boolean isRewardedVideoAdReady(String key, int index) {
        AdsData data = adsDatas.get(key);
        if (data == null) return false;
        AdsIds ids = data.getRewardedVideoAds();
        List<AdsBase> list = ids.getList();

        return isReady(list, index);
    }

    private void showRewardedVideoAd(String key, int index) {
        AdsData data = adsDatas.get(key);
        if (data == null) return;
        AdsIds ids = data.getRewardedVideoAds();
        List<AdsBase> list = ids.getList();

        showAds(list, index);
    }

    /**
     * An index past the end falls back to 0: with two entries, index 5 checks entry 0 and index 1
     * checks entry 1. A negative index is passed straight to list.get, which throws.
     */
    private boolean isReady(List<AdsBase> list, int index) {
        if (list != null && !list.isEmpty()) {
            int i = index >= list.size() ? 0 : index;
            AdsBase ad = list.get(i);
            return ad.isReady();
        }
        return false;
    }

    /**
     * Uses the same index rule as isReady, so an out-of-range index still shows the first ad
     * rather than nothing.
     */
    private void showAds(List<AdsBase> list, int index) {
        if (list != null && !list.isEmpty()) {
            int i = index >= list.size() ? 0 : index;
            AdsBase ad = list.get(i);
            ad.showAds();
        }
    }

    /**
     * Uses the same index rule, hiding the first entry when the index is past the end.
     */
    private void hideAds(List<AdsBase> list, int index) {
        if (list != null && !list.isEmpty()) {
            int i = index >= list.size() ? 0 : index;
            AdsBase ad = list.get(i);
            ad.hideAds();
        }
    }

    //-----------------------------------------------------
    //--Utils
    //-----------------------------------------------------
    protected int dip2px(float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
        Activity context = this.mActivity.get();
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    protected int px2dip(float pxValue) {
        // Rounds to the nearest dp: 1080 px at density 2.75 gives 392.7 + 0.5, which truncates to
        // 393.
        Activity context = this.mActivity.get();
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getWidthDp() {
        // Returns 0 until setActivity has run.
        return widthDp;
    }

    public static int getHeightDp() {
        return heightDp;
    }

    //-----------------------------------------------------
    //--Caller
    //-----------------------------------------------------
    public void sendStringMessage(int what, String key, String body) {
        // Only the key and body are filled; the command runs later in handleMessage on the looper
        // the helper was created on.
        Bundle bundle = new Bundle();
        bundle.putString(ADS_MESSAGE_KEY, key);
        bundle.putString(STRING_MESSAGE_KEY, body);
        Message message = new Message();
        message.what = what;
        message.setData(bundle);
        sendMessage(message);
    }

    public void sendIntMessage(int what, String key, int index) {
        // Used for the show and hide commands; the index selects the list entry, with the
        // out-of-range rule of showAds.
        Bundle bundle = new Bundle();
        bundle.putString(ADS_MESSAGE_KEY, key);
        bundle.putInt(INT_MESSAGE_KEY, index);
        Message message = new Message();
        message.what = what;
        message.setData(bundle);
        sendMessage(message);
    }

    //-----------------------------------------------------
    //--AdsData
    //-----------------------------------------------------
    class AdsData {
        /**
         * The map key under which initAds stores this entry; it also forms the suffix of each
         * meta-data name.
         */
        private final String key;

        private final AdsIds bannerAds;
        private final AdsIds interstitialAds;
        private final AdsIds rewardedVideoAds;
        private final AdsIds nativeAds;

        /**
         * All four sections must be JSON objects, because a missing one makes optJSONObject return
         * null and the next line throws. The class name comes from meta-data such as
         * "beltetec.ads-banner.<key>".
         */
        public AdsData(ApplicationInfo ai, JSONObject data) throws Exception {
            key = data.optString("key");
            String appid = data.optString("appid");

            JSONObject bannerAds = data.optJSONObject("bannerAds");
            // If the manifest has no class for this key and type, getString returns null and
            // AdsIds builds an empty list, so shows for that type do nothing.
            this.bannerAds = new AdsIds(bannerAds.optJSONArray("adsIds"), appid, ai.metaData.getString(AdsHelper.ROFL_ADS_BANER+"."+key));

            JSONObject interstitialAds = data.optJSONObject("interstitialAds");
            this.interstitialAds = new AdsIds(interstitialAds.optJSONArray("adsIds"), appid, ai.metaData.getString(AdsHelper.ROFL_ADS_INTERSTITIAL+"."+key));

            JSONObject rewardedVideoAds = data.optJSONObject("rewardedVideoAds");
            this.rewardedVideoAds = new AdsIds(rewardedVideoAds.optJSONArray("adsIds"), appid, ai.metaData.getString(AdsHelper.ROFL_ADS_REWARDEDVIDEO+"."+key));

            JSONObject nativeAds = data.optJSONObject("nativeAds");
            this.nativeAds = new AdsIds(nativeAds.optJSONArray("adsIds"), appid, ai.metaData.getString(AdsHelper.ROFL_ADS_NATIVE+"."+key));
        }

        public String getKey() {
            return key;
        }

        public AdsIds getBannerAds() {
            return bannerAds;
        }

        public AdsIds getInterstitialAds() {
            return interstitialAds;
        }

        public AdsIds getRewardedVideoAds() {
            return rewardedVideoAds;
        }

        public AdsIds getNativeAds() {
            return nativeAds;
        }

        /**
         * Destroys all four lists, but the lists themselves keep their objects; the helper's
         * destroy then drops the whole entry from the map.
         */
        public void destroy() {
            bannerAds.destroy();
            interstitialAds.destroy();
            rewardedVideoAds.destroy();
            nativeAds.destroy();
        }
    }

    //-----------------------------------------------------
    //--AdsId
    //-----------------------------------------------------
    class AdsIds {
        private final List<AdsBase> list;

        /**
         * Creates one new ad object per id, so an adsIds array such as ["a","b"] yields two
         * instances, at index 0 and index 1. The class is loaded by reflection and needs a
         * no-argument constructor. A class that can't be found or created throws, and initAds
         * catches and logs the error.
         */
        public AdsIds(JSONArray adsIds, String appid, String className) throws Exception {
            list = new ArrayList<>();
            if (adsIds != null && className != null) {
                for (int i=0; i< adsIds.length(); i++) {
                    Class classType = Class.forName(className);
                    if (classType != null) {
                        AdsBase ads = (AdsBase) classType.newInstance();
                        // Uses the outer helper's activity and listener, so setActivity must run
                        // before INIT; every ad shares the listener.
                        ads.initAds(mActivity.get(), mListener, appid, adsIds.getString(i));
                        list.add(ads);
                    }
                }
            }
        }

        public List<AdsBase> getList() {
            // Returns the live list held by this object, and the show, hide and ready methods
            // index straight into it.
            return list;
        }

        public void destroy() {
            for (AdsBase ads : list) {
                ads.destroyAds();
            }
        }
    }

    //-----------------------------------------------------
    //--AdsHelperListener
    //-----------------------------------------------------

    public interface AdsHelperListener {
        /**
         * Receives the JSON from AdsBase.buildMessage, which holds the clicked and rewarded flags
         * of the ad that sent it.
         */
        void onAdsDismissed(String message);
    }
}

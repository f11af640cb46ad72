/*
 * Base for one ad unit: initAds stores the activity, listener, app id and ad id, then calls the
 * no-argument initAds hook. Subclasses supply show, hide, load and destroy, and set the ready,
 * rewarded and clicked flags that isReady and sendMessage report.
 */
package com.beltetec.game.common;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AdsBase {

    protected Activity mActivity;
    protected AdsHelper.AdsHelperListener mListener;
    protected String mAppid;
    protected String mAdid;

    protected boolean isReady;
    protected boolean isRewarded;
    protected boolean isClicked;

    protected abstract void showAds();

    protected abstract void hideAds();

    protected abstract void loadAds();

    protected abstract void destroyAds();

    protected boolean isReady() {
        return isReady;
    }

    public void initAds(Activity activity, AdsHelper.AdsHelperListener listener, String appId, String adId) {
        mActivity = activity;
        mListener = listener;
        mAppid = appId;
        mAdid = adId;
        // Runs after the fields are stored, so an override can read them.
        initAds();
    }

    protected void initAds() {
    }

    protected void sendMessage() {
        String jsonArgs = buildMessage();
        if (mListener != null) {
            mListener.onAdsDismissed(jsonArgs);
        }
    }

    /**
     * Produces for example {"clicked":true,"rewarded":false}; if building the JSON throws, the
     * empty string is returned.
     */
    protected String buildMessage() {
        String jsonString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clicked", isClicked);
            jsonObject.put("rewarded", isRewarded);
            jsonString = jsonObject.toString();
        } catch (Exception e) {
        }
        return jsonString;
    }

}

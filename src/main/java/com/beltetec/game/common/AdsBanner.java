/*
 * Slides a banner view up from the bottom of the activity and back down, in response to the show
 * and hide calls that AdsHelper routes to each AdsBase. initAds stores the ids through the base
 * class and then builds both animations, so it must run before showAds or hideAds. Loading and
 * destroying do nothing here, and the view to display comes from whatever assigns mBannerView.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class AdsBanner extends AdsBase implements Animation.AnimationListener {

    /**
     * Must be assigned before showAds can display anything; while it is null, showAds only reruns
     * initAds.
     */
    public View mBannerView;

    private TranslateAnimation mSlideInAnimation;
    private TranslateAnimation mSlideOutAnimation;

    @Override
    protected void loadAds() {
    }

    @Override
    protected void destroyAds() {

    }

    @Override
    public void initAds(Activity activity, AdsHelper.AdsHelperListener listener, String appId, String adId) {
        super.initAds(activity, listener, appId, adId);
        // 滑出进入动画
        mSlideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // With RELATIVE_TO_SELF, Y going from 1.0 to 0.0 starts the view one full own height below
        // its place and moves it up over 500 ms; fill-after keeps it at the end position.
        mSlideInAnimation.setDuration(500);
        mSlideInAnimation.setFillAfter(true);
        // 滑出退出动画
        mSlideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        // The slide-out moves the view down by one own height in 300 ms; fill-after leaves it
        // drawn there while its visibility stays VISIBLE.
        mSlideOutAnimation.setAnimationListener(this);
        mSlideOutAnimation.setDuration(300);
        mSlideOutAnimation.setFillAfter(true);
    }

    @Override
    protected void showAds() {
        if (mBannerView == null) {
            initAds(mActivity, mListener, mAppid, mAdid);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Pins the banner to the bottom centre of the content frame, which is the edge the
            // animations slide through.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // An attached view is reused with the new params; otherwise it is added to the
            // activity content, so repeated shows don't attach it a second time.
            if (mBannerView.getParent() != null) {
                mBannerView.setLayoutParams(layoutParams);
                mBannerView.setVisibility(View.VISIBLE);
            } else {
                mActivity.addContentView(mBannerView, layoutParams);
            }
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.startAnimation(mSlideInAnimation);
        }
    }

    @Override
    protected void hideAds() {
        // Animates only when the view is currently shown, so hiding twice or before any show does
        // nothing.
        if (mBannerView != null && mBannerView.isShown()) mBannerView.startAnimation(mSlideOutAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * Shows a banner ad from the SDK's unified banner view at the bottom centre of the activity,
 * sliding it up on show and down on hide. initAds builds the view, starts its first load and
 * creates both animations. After that, showAds attaches or re-shows the view with the slide-in.
 * Hiding runs the slide-out, whose end listener detaches the view and loads a fresh banner, so
 * each hide and show cycle displays a new ad. A failed load is retried later by a scheduled
 * callback.
 */
package com.beltetec.game.adshelper.gdt;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.beltetec.game.common.Scheduler;

import java.util.Locale;

public class GDTBannerView extends AdsBase implements UnifiedBannerADListener {
    private UnifiedBannerView mBannerView;
    /**
     * Runs from one full view height below the final position up to it over 500 ms, and fillAfter
     * holds the view at the end position.
     */
    private TranslateAnimation mSlideInAnimation;
    private TranslateAnimation mSlideOutAnimation;

    @Override
    protected void destroyAds() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    @Override
    protected void hideAds() {
        // The isShown check skips the slide-out when the banner is not attached or not visible, so
        // the removal and reload in the end listener only follow a banner that was on screen.
        if (mBannerView != null && mBannerView.isShown()) {
            mBannerView.startAnimation(mSlideOutAnimation);
        }
    }

    @Override
    protected void initAds() {
        mBannerView = new UnifiedBannerView(mActivity, mAdid, this);
        if (mBannerView != null) {
            mBannerView.loadAD();
        }
        mSlideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mSlideInAnimation.setDuration(500);
        mSlideInAnimation.setFillAfter(true);
        mSlideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mSlideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaching after the 400 ms slide-out leaves the view without a parent, so the
                // next showAds re-adds it through addContentView; loadAD then fetches the next
                // banner while it is off screen.
                if (mBannerView != null) {
                    ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                    mBannerView.loadAD();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSlideOutAnimation.setDuration(400);
        mSlideOutAnimation.setFillAfter(true);
    }

    @Override
    protected void loadAds() {
        // nothing to do here.
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADReceive() {
        ROFLUtils.debugLog("BannerView.onADReceiv");
    }

    @Override
    public void onNoAD(AdError adError) {
        ROFLUtils.debugLog(String.format(Locale.CHINA, "Banner onNoAD，eCode = %d, eMsg = %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        // Retries after a 15000 delay, and the null check skips the retry if destroyAds ran in the
        // meantime.
        new Scheduler().schedule(15000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                if (mBannerView != null) mBannerView.loadAD();
            }
        });
    }

    @Override
    protected void showAds() {
        // The first call only builds and loads the banner; nothing appears until showAds is called
        // again.
        if (mBannerView == null) {
            initAds();
        } else {
            FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            adParam.gravity =
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // A view that is still in a parent is reused in place with fresh bottom-centre params;
            // otherwise it is added on top of the activity's content.
            if (mBannerView.getParent() != null) {
                mBannerView.setLayoutParams(adParam);
                mBannerView.setVisibility(View.VISIBLE);
            } else {
                mActivity.addContentView(mBannerView, adParam);
            }
            mBannerView.setVisibility(View.VISIBLE);
            // The slide-in runs on every show, starting one banner height below the bottom edge.
            mBannerView.startAnimation(mSlideInAnimation);
        }
    }
}

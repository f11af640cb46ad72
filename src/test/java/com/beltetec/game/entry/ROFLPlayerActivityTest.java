/*
 * Starts the activity through the manifest before each test and drives it as the game does.
 * Results are read from the content view tree and from log lines by tag. Ad work ends only when
 * the main looper is idled, so each test idles between a call and its check. Ads are built only
 * after the permission answer, so the initAds helper grants the request. group, config and idle
 * are static so AdsHelperRulesTest can share them.
 */
package com.beltetec.game.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * What Android starts and the game calls, through the manifest's application and activity and the
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ROFLPlayerActivityTest {
    /**
     * These are compared with logs as exact strings, so key order and spacing must match what the
     * activity sends.
     */
    static final String NOT_REWARDED = "{\"clicked\":false,\"rewarded\":false}";
    static final String REWARDED = "{\"clicked\":false,\"rewarded\":true}";

    private ActivityController<ROFLPlayerActivity> controller;
    private ROFLPlayerActivity activity;

    /** One config group; ids are JSON array items, such as 'a','b'. */
    public static String group(String key, String banner, String interstitial, String reward) {
        return "{'key':'" + key + "','appid':'1','bannerAds':{'adsIds':[" + banner + "]},"
                + "'interstitialAds':{'adsIds':[" + interstitial + "]},"
                + "'rewardedVideoAds':{'adsIds':[" + reward + "]},'nativeAds':{'adsIds':[]}}";
    }

    public static String config(String... groups) {
        // With no groups this yields an empty adsDatas array, which tests pass to refresh to clear
        // every unit.
        return "{'adsDatas':[" + String.join(",", groups) + "]}";
    }

    public static void idle(long millis) {
        // Advances the paused main-looper clock by millis and runs every task due by then. 0 runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Before
    public void start() {
        // setup runs create, start and resume, so the splash is on screen and the application has
        // already initialised the SDKs.
        controller = Robolectric.buildActivity(ROFLPlayerActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The first idle lets initAds make its permission request. The request is then answered, and
     * the second idle delivers the load answers posted after the grant.
     */
    private void initAds(String json) {
        activity.initAds(json);
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 0 is PERMISSION_GRANTED. There is one entry for each of the two permissions checked in
        // the next test.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        idle(0);
    }

    private void initTwoGroups() {
        initAds(config(group("gdt", "'gb'", "'gi'", "'gr'"), group("tt", "", "'ti'", "'tr'")));
    }

    private ViewGroup content() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private UnifiedBannerView banner() {
        // Returns the first banner view attached to content, or null once it has been detached.
        for (int i = 0; i < content().getChildCount(); i++) {
            if (content().getChildAt(i) instanceof UnifiedBannerView) return (UnifiedBannerView) content().getChildAt(i);
        }
        return null;
    }

    @Test
    public void appStartInitialisesBothSdksFromTheManifestWithDebugOn() {
        assertTrue(logs("GDT").contains("initWith app id 1000001"));
        assertTrue(logs("Pangle").contains("init app id 5000001, app name ROFL"));
        // The log shows the 3000 ms from the manifest, not the length actually used for the
        // splash.
        assertTrue(logs("ROFL").contains("slashLength is 3000"));
    }

    @Test
    public void splashLengthUnder5000IsRaisedAndGoesByItself() {
        // At start the splash is the only child of content.
        assertEquals(1, content().getChildCount());
        // With 3000 configured, the splash is still up at 4800 ms and gone after 200 ms more, so
        // it lasted 5000 ms.
        idle(4800);
        assertEquals(1, content().getChildCount());
        idle(200);
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void removeSlashTakesTheSplashAwayEarly() {
        activity.removeSlash();
        // Removal goes through a handler message, so it needs the idle.
        idle(0);
        assertEquals(0, content().getChildCount());
        // The timed message still arrives later and finds nothing to remove.
        idle(5000);
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void initAdsAfterThePermissionResultBuildsAndLoadsEveryGroup() {
        initTwoGroups();
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(activity.isInterstitialAdReady("gdt", 0));
        assertTrue(activity.isRewardedVideoAdReady("gdt", 0));
        assertTrue(activity.isInterstitialAdReady("tt", 0));
        assertTrue(activity.isRewardedVideoAdReady("tt", 0));
    }

    @Test
    public void refreshDestroysEveryUnitThenBuildsTheNewConfig() {
        initTwoGroups();
        activity.showBannerAd("gdt", 0);
        idle(1000);
        activity.refresh(config(group("tt", "", "", "'tr2'")));
        idle(0);
        // refresh destroyed the old banner unit, which detached its view.
        assertNull(banner());
        assertTrue(activity.isRewardedVideoAdReady("tt", 0));
        // A key that is gone answers not ready and shows nothing.
        assertFalse(activity.isRewardedVideoAdReady("gdt", 0));
        // A key that is missing must not throw here.
        activity.showRewardedVideoAd("gdt", 0);
        // A refresh while a GDT rewarded video still loads.
        activity.refresh(config(group("gdt", "", "", "'gr2'")));
        // The pending load for the gdt unit answers only after that unit is destroyed by this
        // refresh. The test passes if nothing throws.
        activity.refresh(config());
        idle(0);
    }

    @Test
    public void bannerShowsAtTheBottomCentreThenSlidesOutDetachesAndReloads() {
        initTwoGroups();
        activity.showBannerAd("gdt", 0);
        idle(1000);
        UnifiedBannerView banner = banner();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Counts ROFL lines before hiding, so only lines logged after the hide are searched.
        int loads = logs("ROFL").size();
        activity.hideBannerAd();
        idle(1000);
        assertNull(banner());
        // Hiding ends with a new load of the same banner view, whose receive line appears here.
        assertTrue(logs("ROFL").subList(loads, logs("ROFL").size()).contains("BannerView.onADReceiv"));
        activity.showBannerAd("gdt", 0);
        idle(1000);
        // Showing again reattaches the very view that was reloaded, not a new one.
        assertSame(banner, banner());
    }

    @Test
    public void interstitialsCloseToOnAdsDismissedAndTheGdtOneShowsAgain() {
        initTwoGroups();
        // gdt is shown twice. Its interstitial reloads after each close, so the second show also
        // finds it ready.
        for (String key : new String[]{"gdt", "gdt", "tt"}) {
            assertTrue(activity.isInterstitialAdReady(key, 0));
            activity.showInterstitialAd(key, 0);
            idle(0);
        }
        assertEquals(Arrays.asList("AdsManager.OnAdsDismissed " + NOT_REWARDED, "AdsManager.OnAdsDismissed " + NOT_REWARDED,
                "AdsManager.OnAdsDismissed " + NOT_REWARDED), logs("Unity"));
        // After its last close the gdt interstitial has loaded again.
        assertTrue(activity.isInterstitialAdReady("gdt", 0));
    }

    @Test
    public void rewardedVideosOfBothSdksReachTheGameRewarded() {
        initTwoGroups();
        for (String key : new String[]{"gdt", "tt"}) {
            assertTrue(activity.isRewardedVideoAdReady(key, 0));
            activity.showRewardedVideoAd(key, 0);
            idle(0);
        }
        assertEquals(Arrays.asList("AdsManager.OnAdsDismissed " + REWARDED, "AdsManager.OnAdsDismissed " + REWARDED), logs("Unity"));
    }

    @Test
    public void aFailedLoadIsTriedAgainAfter15SecondsWhileTheUnitLives() {
        // The tt interstitial has an empty id, so every load of it fails with the one error string
        // checked below.
        initAds(config(group("tt", "", "''", ""), group("gdt", "''", "''", "''")));
        String error = "onError in TTFullScreenVideo...40000, empty code id";
        // The first failed try is logged once during initAds.
        assertEquals(1, logs("ROFL").stream().filter(error::equals).count());
        idle(14999);
        assertEquals(1, logs("ROFL").stream().filter(error::equals).count());
        // The retry comes exactly 15000 ms after the failure, and fails again.
        idle(1);
        assertEquals(2, logs("ROFL").stream().filter(error::equals).count());
        // An empty config destroys the unit. 15000 ms later no third try is logged, so the retry
        // stops once the unit is gone.
        activity.refresh(config());
        idle(15000);
        assertEquals(2, logs("ROFL").stream().filter(error::equals).count());
    }

    @Test
    public void onDestroyDestroysEveryUnitAndClearsTheGroups() {
        initTwoGroups();
        activity.showBannerAd("gdt", 0);
        idle(1000);
        // Runs the lifecycle to destroy, which destroys every unit and detaches the banner.
        controller.pause().stop().destroy();
        idle(0);
        assertNull(banner());
        assertFalse(activity.isInterstitialAdReady("tt", 0));
    }

    @Test
    public void logEventReachesTheAnalyticsClassWithTheUserSourceSetOnce() {
        // setActivity and setUserProperty are logged once before the first event and not repeated
        // for the second.
        activity.logEvent("level_start");
        activity.logEvent("level_end");
        assertEquals(Arrays.asList("setActivity ROFLPlayerActivity", "setUserProperty beltetec.user-source=example",
                "logEvent level_start", "logEvent level_end"), logs("Analytics"));
    }
}

/*
 * Drives an AdsHelper directly on a freshly started activity and checks indexing, load timing,
 * click reporting, config parsing, dp and px conversion, and banner placement. Loads start when
 * initAds runs, with no permission round trip. Their answers arrive as main-looper tasks, so idle
 * or runOneTask decides when they have happened. Every dismissal message the helper sends is
 * collected in a list for the checks.
 */
package com.beltetec.game.common;

import static com.beltetec.game.entry.ROFLPlayerActivityTest.config;
import static com.beltetec.game.entry.ROFLPlayerActivityTest.group;
import static com.beltetec.game.entry.ROFLPlayerActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.beltetec.game.adshelper.gdt.GDTInterstitialAD;
import com.beltetec.game.entry.ROFLPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules and error paths that the ad calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperRulesTest {
    private Activity activity;
    private AdsHelper helper;
    /**
     * Collects each message the helper passes to its dismissal callback, in order.
     */
    private final List<String> dismissals = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.setupActivity(ROFLPlayerActivity.class);
        helper = new AdsHelper();
        // Gives the helper the activity and a callback that records each dismissal string.
        helper.setActivity(activity, dismissals::add);
    }

    @Test
    public void anIndexPastTheEndUsesTheFirstUnit() {
        helper.initAds(config(group("gdt", "", "'ready',''", "")));
        idle(0);
        // Unit 1 has an empty id and does not become ready. Index 5 is past the two units and
        // answers as unit 0, which did load.
        assertFalse(helper.isInterstitialAdReady("gdt", 1));
        assertTrue(helper.isInterstitialAdReady("gdt", 5));
    }

    @Test
    public void pollingAGdtInterstitialWhileItLoadsLetsThatLoadFinish() {
        helper.initAds(config(group("gdt", "", "'a'", "")));
        // The load answer is still a queued task here, so the unit is not ready yet.
        assertFalse(helper.isInterstitialAdReady("gdt", 0));
        // Runs exactly one task. If the poll above had started a second load, that load would be
        // the newer one, the first answer would be dropped, and the unit would still not be ready.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(helper.isInterstitialAdReady("gdt", 0));
    }

    @Test
    public void aGdtInterstitialLeftForAnotherAppIsReportedOnceWhenItCloses() {
        helper.initAds(config(group("gdt", "", "'a'", "")));
        GDTInterstitialAD ad = (GDTInterstitialAD) helper.adsDatas.get("gdt").getInterstitialAds().getList().get(0);
        // Calls the listener methods directly, in the order a click that leaves the app and a
        // later close would produce. The one message is sent only at the close, with clicked true.
        ad.onADOpened();
        ad.onADClicked();
        ad.onADLeftApplication();
        ad.onADClosed();
        assertEquals(Collections.singletonList("{\"clicked\":true,\"rewarded\":false}"), dismissals);
    }

    @Test
    public void aGroupMissingASectionStopsTheLoopAndEarlierGroupsStay() {
        // This group's sections have no adsIds arrays. Parsing stops at it, so gdt, which was read
        // earlier, is kept, and tt, which comes after, is never added.
        String broken = "{'key':'broken','bannerAds':{},'interstitialAds':{},'rewardedVideoAds':{}}";
        helper.initAds(config(group("gdt", "", "'a'", ""), broken, group("tt", "", "'b'", "")));
        assertEquals(Collections.singleton("gdt"), helper.adsDatas.keySet());
    }

    @Test
    public void aKeyWithNoMetaDataClassGetsAnEmptyListAndShowsNothing() {
        helper.initAds(config(group("tt", "'banner'", "", "")));
        assertTrue(helper.adsDatas.get("tt").getBannerAds().getList().isEmpty());
        // Neither call finds a unit at index 0 in the empty tt lists, so no view is added.
        helper.sendIntMessage(AdsHelper.SHOW_BANNER, "tt", 0);
        helper.sendIntMessage(AdsHelper.SHOW_NATIVE, "tt", 0);
        idle(0);
        // Only the splash is on the screen.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void dpAndPxRoundToTheNearestWholeValue() {
        // At 420dpi the density is 2.625. 10 dp gives 26.25, which rounds to 26. 1 dp gives 2.625,
        // which rounds to 3.
        assertEquals(26, helper.dip2px(10));
        assertEquals(3, helper.dip2px(1));
        // 1080 px divided by 2.625 is 411.43, which rounds to 411.
        assertEquals(411, helper.px2dip(1080));
    }

    @Test
    public void theDismissalMessageCarriesTheClickAndRewardFlags() throws Exception {
        AdsBanner ad = new AdsBanner();
        ad.initAds(activity, dismissals::add, "app", "ad");
        ad.isClicked = true;
        // sendMessage builds its JSON from the flags as they stand, so setting isClicked first is
        // what makes clicked true.
        ad.sendMessage();
        JSONObject message = new JSONObject(dismissals.get(0));
        assertTrue(message.getBoolean("clicked"));
        assertFalse(message.getBoolean("rewarded"));
    }

    @Test
    public void adsBannerShowsItsViewAtTheBottomCentreAndSlidesItOut() {
        AdsBanner banner = new AdsBanner();
        banner.initAds(activity, dismissals::add, "app", "ad");
        banner.mBannerView = new View(activity);
        banner.showAds();
        // Showing a second time leaves the view attached once. Adding a view that already has a
        // parent would throw.
        banner.showAds();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertSame(content, banner.mBannerView.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.mBannerView.getLayoutParams()).gravity);
        // 1000 ms lets the slide-in run, so the animation read next is the one it set.
        idle(1000);
        Animation slideIn = banner.mBannerView.getAnimation();
        banner.hideAds();
        // hideAds starts a new animation for the slide-out rather than reusing the slide-in.
        assertNotSame(slideIn, banner.mBannerView.getAnimation());
    }
}

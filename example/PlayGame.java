/*
 * Plays the Unity game's part, not a test: the application and the launcher activity come up from
 * the manifest under Robolectric, and this calls the activity's public methods as the game's
 * scripts would, answers the permission request as the system would, and lets the main looper run.
 * The log it prints shows the SDKs starting, the splash, each ad loading, showing and closing, and
 * (tag Unity) what reached the game. Run it with: mvn -q -Pexample test
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.beltetec.game.entry.ROFLPlayerActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Under Robolectric the manifest's application and activity run in-process. The main looper stays
 * paused until run advances it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    /**
     * Two groups, each with one id per format. tt has no banner id and neither group has native
     * ids, so only gdt shows a banner.
     */
    private static final String CONFIG = "{\"adsDatas\":["
            + "{\"key\":\"gdt\",\"appid\":\"1000001\",\"bannerAds\":{\"adsIds\":[\"gdt-banner\"]},"
            + "\"interstitialAds\":{\"adsIds\":[\"gdt-interstitial\"]},"
            + "\"rewardedVideoAds\":{\"adsIds\":[\"gdt-reward\"]},\"nativeAds\":{\"adsIds\":[]}},"
            + "{\"key\":\"tt\",\"appid\":\"5000001\",\"bannerAds\":{\"adsIds\":[]},"
            + "\"interstitialAds\":{\"adsIds\":[\"tt-fullscreen\"]},"
            + "\"rewardedVideoAds\":{\"adsIds\":[\"tt-reward\"]},\"nativeAds\":{\"adsIds\":[]}}]}";

    @Test
    public void play() {
        // The application starts before this method runs, so its lines are printed by hand. From
        // the next line on, ShadowLog streams each new line to System.out.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        // setupActivity runs create, start and resume, so the splash is up before the game's first
        // call.
        ROFLPlayerActivity activity = Robolectric.setupActivity(ROFLPlayerActivity.class);

        say("initAds");
        activity.initAds(CONFIG);
        // Lets the posted work run, so the permission request exists before it is read.
        run(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        say("the system grants " + String.join(", ", request.requestedPermissions));
        // Grants every requested permission, with one result per permission in the same order.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        run(0);

        say("showBannerAd gdt 0");
        activity.showBannerAd("gdt", 0);
        // 1000 ms lets the banner load answer and its slide-in finish.
        run(1000);
        for (String key : new String[]{"gdt", "tt"}) {
            say("isInterstitialAdReady " + key + " 0: " + activity.isInterstitialAdReady(key, 0));
            activity.showInterstitialAd(key, 0);
            // run(0) delivers the show's open and close callbacks, so the dismissal reaches the
            // game before the next check.
            run(0);
            say("isRewardedVideoAdReady " + key + " 0: " + activity.isRewardedVideoAdReady(key, 0));
            activity.showRewardedVideoAd(key, 0);
            run(0);
        }
        say("hideBannerAd");
        activity.hideBannerAd();
        // 1000 ms covers the banner's slide-out.
        run(1000);
        say("removeSlash");
        activity.removeSlash();
        activity.logEvent("level_start");
        run(0);
    }

    private static void say(String line) {
        System.out.println("game: " + line);
    }

    private static void run(long millis) {
        // Advances the paused main-looper clock by millis and runs each task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

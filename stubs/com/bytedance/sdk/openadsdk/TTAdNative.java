/*
 * Stand-in for the Pangle ad SDK's loader (the ad service is not rebuilt). A load answers the
 * loaded ad and then the cached call, or onError when it cannot succeed.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    private static final int LOAD_ERROR = 40000;

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final String error = TTAdSdk.loadError(adSlot);
        TTAdSdk.post(() -> {
            if (error != null) {
                listener.onError(LOAD_ERROR, error);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        final String error = TTAdSdk.loadError(adSlot);
        TTAdSdk.post(() -> {
            if (error != null) {
                listener.onError(LOAD_ERROR, error);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}

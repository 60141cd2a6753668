// Stand-in for Kuaishou's ad loader (com.kwad.sdk.api.KsLoadManager): each load answers on the main thread with
// onRequestResult(count) then the loaded placeholder ads, or onError(40003) for a position id <= 0.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import adstub.StubAd;

public class KsLoadManager {
    private static final int NO_AD = 40003;

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    private interface Answer<T> {
        void error(int code, String msg);

        void ads(List<T> ads);
    }

    private static <T> void load(KsScene scene, Supplier<T> make, Answer<T> answer) {
        StubAd.post(() -> {
            // Only a position id of 0 or less fails here, so every positive id fills, while the
            // real loader can answer no fill for any position.
            if (scene.posId <= 0) { answer.error(NO_AD, "no ad for " + scene.posId); return; }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(make.get());
            answer.ads(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        load(scene, KsSplashScreenAd::new, new Answer<KsSplashScreenAd>() {
            public void error(int code, String msg) { l.onError(code, msg); }

            public void ads(List<KsSplashScreenAd> ads) { l.onRequestResult(1); l.onSplashScreenAdLoad(ads.get(0)); }
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        load(scene, KsInterstitialAd::new, new Answer<KsInterstitialAd>() {
            public void error(int code, String msg) { l.onError(code, msg); }

            public void ads(List<KsInterstitialAd> ads) { l.onRequestResult(ads.size()); l.onInterstitialAdLoad(ads); }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        load(scene, KsFullScreenVideoAd::new, new Answer<KsFullScreenVideoAd>() {
            public void error(int code, String msg) { l.onError(code, msg); }

            public void ads(List<KsFullScreenVideoAd> ads) { l.onRequestResult(ads.size()); l.onFullScreenVideoAdLoad(ads); }
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        load(scene, KsRewardVideoAd::new, new Answer<KsRewardVideoAd>() {
            public void error(int code, String msg) { l.onError(code, msg); }

            public void ads(List<KsRewardVideoAd> ads) { l.onRequestResult(ads.size()); l.onRewardVideoAdLoad(ads); }
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener l) {
        load(scene, KsFeedAd::new, new Answer<KsFeedAd>() {
            public void error(int code, String msg) { l.onError(code, msg); }

            public void ads(List<KsFeedAd> ads) { l.onFeedAdLoad(ads); }
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        load(scene, KsDrawAd::new, new Answer<KsDrawAd>() {
            public void error(int code, String msg) { l.onError(code, msg); }

            public void ads(List<KsDrawAd> ads) { l.onDrawAdLoad(ads); }
        });
    }
}

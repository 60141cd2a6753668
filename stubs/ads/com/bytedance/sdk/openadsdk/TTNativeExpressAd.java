// Stand-in for CSJ's TTNativeExpressAd (com.bytedance.sdk.openadsdk): an image express ad; render() answers
// onRenderSuccess, onAdShow once on screen, "close" gives the dislike callback and onAdDismiss. No video callbacks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final AdSlot slot;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = StubAd.adView(context, () -> { if (listener != null) listener.onAdClicked(view, 2); }, () -> {
            if (dislike != null) { dislike.onShow(); dislike.onSelected(0, "close", false); }
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        StubAd.onShown(view, () -> { if (listener != null) listener.onAdShow(view, 2); });
    }

    public void render() {
        // Rendering always succeeds here and onRenderFail is never called, while the real SDK can
        // fail to render and report that through onRenderFail.
        StubAd.post(() -> { if (listener != null) listener.onRenderSuccess(view, slot.width, slot.height); });
    }

    public void destroy() { listener = null; dislike = null; }

    /**
     * The carousel interval is ignored in this stub.
     */
    public void setSlideIntervalTime(int ms) {}

    public View getExpressAdView() { return view; }

    /** 3: a large image ad. */
    public int getImageMode() { return 3; }

    public void setCanInterruptVideoPlay(boolean can) {}

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) { this.listener = listener; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislike = callback; }

    public void setVideoAdListener(ExpressVideoAdListener listener) {}
}

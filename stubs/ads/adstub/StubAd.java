// Shared by the ad-network stand-ins under stubs/ads (not a vendor type): main-thread answers, the slot rule and the
// placeholder ad views. Placeholder views carry tags "ad" (click), "skip" and "close" so a test can press them.
package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StubAd {
    /** How long a full-screen or reward "video" plays. */
    public static final long VIDEO_MS = 3000;
    /** How long a stand-in splash stays up. */
    private static final long SPLASH_MS = 5000;

    private StubAd() {}

    /** The slot rule of every stand-in network: a null, blank or all-zero slot id has no ad (no fill). */
    public static boolean noFill(String id) {
        return id == null || id.trim().isEmpty() || id.trim().matches("0+");
    }

    public static void post(Runnable r) { postDelayed(r, 0); }

    private static void postDelayed(Runnable r, long ms) { new Handler(Looper.getMainLooper()).postDelayed(r, ms); }

    private static void run(Runnable r) { if (r != null) r.run(); }

    private static TextView label(Context c, String text, String tag, int color) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTag(tag);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(color);
        return t;
    }

    /** A placeholder ad: a coloured "ad" body (click) and, when onClose is given, a "close" corner button. */
    public static FrameLayout adView(Context c, Runnable onClick, Runnable onClose) {
        FrameLayout f = new FrameLayout(c);
        TextView body = label(c, "ad", "ad", Color.rgb(40, 90, 160));
        body.setMinHeight(120);
        body.setOnClickListener(v -> run(onClick));
        f.addView(body, new FrameLayout.LayoutParams(-1, -1));
        if (onClose != null) {
            TextView x = label(c, "×", "close", Color.DKGRAY);
            x.setOnClickListener(v -> onClose.run());
            f.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return f;
    }

    /** Runs onShow once the view is on screen (attached to a window). */
    public static void onShown(View v, Runnable onShow) {
        if (v.isAttachedToWindow()) { post(onShow); return; }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(onShow);
            }

            @Override public void onViewDetachedFromWindow(View view) {}
        });
    }

    /** A splash: shown when on screen, then ends after SPLASH_MS unless "skip" is pressed first. */
    public static FrameLayout splash(Context c, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onEnd) {
        boolean[] over = {false};
        FrameLayout f = adView(c, onClick, null);
        TextView skip = label(c, "skip", "skip", Color.DKGRAY);
        skip.setOnClickListener(v -> { if (!over[0]) { over[0] = true; run(onSkip); } });
        f.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        onShown(f, () -> {
            run(onShow);
            postDelayed(() -> { if (!over[0]) { over[0] = true; run(onEnd); } }, SPLASH_MS);
        });
        return f;
    }

    /**
     * Plays a full-screen "video" over the activity: onShow at once, then after VIDEO_MS onComplete and onClose;
     * pressing "skip" first gives onSkip and onClose instead; pressing "ad" gives onClick.
     */
    public static void play(Activity a, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onComplete, Runnable onClose) {
        post(() -> {
            boolean[] over = {false};
            FrameLayout f = adView(a, onClick, null);
            TextView skip = label(a, "skip", "skip", Color.DKGRAY);
            f.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            a.addContentView(f, new ViewGroup.LayoutParams(-1, -1));
            Runnable end = () -> {
                ViewGroup p = (ViewGroup) f.getParent();
                if (p != null) p.removeView(f);
                run(onClose);
            };
            skip.setOnClickListener(v -> { if (!over[0]) { over[0] = true; run(onSkip); end.run(); } });
            run(onShow);
            postDelayed(() -> { if (!over[0]) { over[0] = true; run(onComplete); end.run(); } }, VIDEO_MS);
        });
    }
}

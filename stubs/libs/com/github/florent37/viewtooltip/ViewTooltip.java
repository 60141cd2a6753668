// Stand-in for ViewTooltip (com.github.florent37.viewtooltip, not served by Maven Central): a rounded
// text bubble laid over the activity under its anchor view; a tap, or the auto-hide delay, removes it.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ViewTooltip {
    public enum Position { BOTTOM }

    public interface ListenerHide {
        void onHide(View view);
    }

    private final Activity activity;
    private final View anchor;
    private final TextView tip;
    private final GradientDrawable background = new GradientDrawable();
    private boolean autoHide;
    private long duration;
    private ListenerHide listenerHide;

    private ViewTooltip(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        tip = new TextView(activity);
        tip.setTextColor(Color.WHITE);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(pad * 2, pad, pad * 2, pad);
        background.setColor(Color.DKGRAY);
        tip.setBackground(background);
        tip.setOnClickListener(v -> hide());
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public static ViewTooltip on(Fragment fragment, View view) {
        return new ViewTooltip(fragment.requireActivity(), view);
    }

    public ViewTooltip text(String text) {
        tip.setText(text);
        return this;
    }

    public ViewTooltip textSize(int unit, float size) {
        tip.setTextSize(unit, size);
        return this;
    }

    public ViewTooltip color(int color) {
        background.setColor(color);
        return this;
    }

    public ViewTooltip corner(int corner) {
        background.setCornerRadius(corner);
        return this;
    }

    /** Always below the anchor: the app asks for nothing else. */
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        listenerHide = listener;
        return this;
    }

    /** Placed once the anchor has been laid out. */
    public ViewTooltip show() {
        anchor.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The bubble sits centred below the anchor with no arrow, whereas ViewTooltip draws an
            // arrow pointing at the anchor.
            lp.leftMargin = Math.max(0, at[0] + (anchor.getWidth() - tip.getMeasuredWidth()) / 2);
            lp.topMargin = at[1] + anchor.getHeight();
            ((ViewGroup) activity.getWindow().getDecorView()).addView(tip, lp);
            if (autoHide) {
                tip.postDelayed(this::hide, duration);
            }
        });
        return this;
    }

    private void hide() {
        if (tip.getParent() == null) {
            return;
        }
        ((ViewGroup) tip.getParent()).removeView(tip);
        if (listenerHide != null) {
            listenerHide.onHide(tip);
        }
    }
}

package obrevia.com.quickrecord.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shrinks the content's child to the visible area while the soft keyboard is up (a full-screen or
 * translucent window does not resize on its own), and restores it when the keyboard goes.
 */
public class AndroidBug5497Workaround {
    private final View mChild;
    private int mUsableHeight;

    public static void assistActivity(View content) {
        // The layout listener holds the instance, so nothing else needs to keep it.
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        mChild = ((ViewGroup) content).getChildAt(0);
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        mChild.getWindowVisibleDisplayFrame(visible);
        int usable = visible.bottom - visible.top;
        // requestLayout fires another global layout, and this check stops that from looping.
        if (usable == mUsableHeight) return;
        mUsableHeight = usable;
        int full = mChild.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChild.getLayoutParams();
        // The keyboard counts as up when over a quarter of the root is hidden. Root 2000, usable
        // 1400: 600 > 500, so the height becomes 1400.
        params.height = full - usable > full / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
        mChild.requestLayout();
    }
}

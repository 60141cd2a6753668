/*
 * Supplies an item decoration for a vertical RecyclerView that reserves a fixed-height gap under
 * every item and paints a drawable into it across the list's padded width. The height is fixed at
 * construction, either from a drawable resource's intrinsic height or from an explicit size with a
 * solid color.
 */
package obrevia.com.quickrecord.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between list items: a line of the drawable's height under each item. Every caller
 * passes HORIZONTAL (a vertical list), so orientation is taken and not read.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mSize;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The resource needs a positive intrinsic height, since this one value is both the
        // reserved gap and the painted height.
        mSize = mDivider.getIntrinsicHeight();
    }

    public RecycleViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        mDivider = new ColorDrawable(dividerColor);
        mSize = dividerSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's bottom plus its bottom margin is where the reserved gap begins, so the
            // line exactly fills the space set in getItemOffsets.
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            mDivider.draw(c);
        }
    }
}

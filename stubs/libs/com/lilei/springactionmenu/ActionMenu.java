// Stand-in for SpringActionMenu's ActionMenu (com.lilei.springactionmenu, not served by Maven Central):
// a round main button that opens and closes a column of icon buttons above it; tapping an icon closes
// the menu and reports the icon's index (1 for the first added).
package com.lilei.springactionmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionMenu extends LinearLayout {
    private final List<View> items = new ArrayList<>();
    private final int size;
    private OnActionItemClickListener listener;
    private boolean open;

    public ActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        size = (int) (48 * getResources().getDisplayMetrics().density);
        TextView main = new TextView(context);
        main.setText("+");
        main.setTextSize(24);
        main.setTextColor(Color.WHITE);
        main.setGravity(Gravity.CENTER);
        main.setBackground(circle(0xFF4D9FFF));
        main.setOnClickListener(v -> toggle(!open));
        super.addView(main, new LayoutParams(size, size));
    }

    public void addView(int drawableRes) {
        ImageView item = new ImageView(getContext());
        item.setImageResource(drawableRes);
        item.setBackground(circle(Color.WHITE));
        item.setVisibility(open ? VISIBLE : GONE);
        int index = items.size() + 1;
        item.setOnClickListener(v -> {
            toggle(false);
            if (listener != null) {
                listener.onItemClick(index);
            }
        });
        items.add(item);
        LayoutParams lp = new LayoutParams(size, size);
        lp.bottomMargin = size / 4;
        super.addView(item, items.size() - 1, lp);
    }

    public void setItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    private void toggle(boolean open) {
        this.open = open;
        for (View item : items) {
            item.setVisibility(open ? VISIBLE : GONE);
        }
        if (listener != null) {
            // This is called at once here, as the items just appear or vanish, whereas
            // SpringActionMenu calls it when its opening or closing animation ends.
            listener.onAnimationEnd(open);
        }
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}

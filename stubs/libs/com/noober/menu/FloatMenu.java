// Stand-in for FloatMenu (com.noober.menu, not served by Maven Central): a popup list of items shown
// at a screen point; tapping one closes it and calls back with the item's position.
package com.noober.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class FloatMenu {
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Activity activity;
    private final LinearLayout list;
    private final PopupWindow popup;
    private OnItemClickListener listener;

    public FloatMenu(Activity activity) {
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setElevation(8 * activity.getResources().getDisplayMetrics().density);
    }

    public FloatMenu items(int itemWidth, String... items) {
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(pad, pad, pad, pad);
            final int position = i;
            item.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onClick(v, position);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens at the point (screen coordinates), flipped left/up where it would leave the screen. */
    public void show(Point point) {
        View root = activity.getWindow().getDecorView();
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = point.x + list.getMeasuredWidth() > root.getWidth() ? point.x - list.getMeasuredWidth() : point.x;
        int y = point.y + list.getMeasuredHeight() > root.getHeight() ? point.y - list.getMeasuredHeight() : point.y;
        popup.showAtLocation(root, Gravity.TOP | Gravity.START, Math.max(0, x), Math.max(0, y));
    }
}

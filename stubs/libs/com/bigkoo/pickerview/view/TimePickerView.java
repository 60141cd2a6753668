// Stand-in for Android-PickerView's TimePickerView (not served by Maven Central): a dialog with a
// number wheel per field that setType shows; confirming passes the chosen date, kept within the
// range, to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String title;
    private final Calendar start;
    private final Calendar end;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String title,
                          Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            this.date = (Calendar) date.clone();
        }
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            if (FIELDS[i] == Calendar.YEAR) {
                picker.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
                picker.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
            } else {
                // Every wheel but the year spans a fixed full range here, the day wheel 1 to 31 in
                // any month, whereas Android-PickerView's wheels follow the chosen month's length
                // and the range's limits.
                picker.setMinValue(FIELDS[i] == Calendar.MONTH || FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
                picker.setMaxValue(MAX[i]);
            }
            picker.setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            row.addView(picker);
            pickers[i] = picker;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setPositiveButton("确定", (dialog, which) -> listener.onTimeSelect(chosen(pickers).getTime(), null))
                .setNegativeButton("取消", null)
                .show();
    }

    private Calendar chosen(NumberPicker[] pickers) {
        Calendar c = (Calendar) date.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                c.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // On confirm, a date outside the range becomes the range's start or end, whereas
        // Android-PickerView's wheels never offer such a date.
        if (start != null && c.before(start)) {
            return start;
        }
        if (end != null && c.after(end)) {
            return end;
        }
        return c;
    }
}

// Stand-in for Android-PickerView's OptionsPickerView (not served by Maven Central): a dialog listing
// the options; confirming passes the chosen index to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String submitText;
    private final String cancelText;
    private String title;
    private int selected;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String submitText, String cancelText) {
        this.context = context;
        this.listener = listener;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    public void setPicker(List<T> options1Items) {
        items = options1Items;
    }

    /** Only the first column is shown: the app passes no second or third. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        setPicker(options1Items);
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf gives every label here, whereas Android-PickerView shows
            // getPickerViewText() for items that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        final int[] chosen = {selected};
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, selected, (dialog, which) -> chosen[0] = which)
                .setPositiveButton(submitText, (dialog, which) -> listener.onOptionsSelect(chosen[0], 0, 0, null))
                .setNegativeButton(cancelText, null)
                .show();
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview), written for this app; not the library's code.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A dialog with three independent wheels (NumberPickers). "确定" gives the three chosen indexes
 * to the listener; "取消" only closes.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        optionsSelectListener = builder.optionsSelectListener;
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(false);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(),
                                wheels[2].getValue(), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                })
                .create();
    }

    /** Three wheels that do not depend on each other. */
    public <T> void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setItems(wheels[0], options1Items);
        setItems(wheels[1], options2Items);
        setItems(wheels[2], options3Items);
    }

    /**
     * Each list must be non-null here, since its size is read at once; the library's setNPicker
     * hides the wheel of a list that is null.
     */
    private static <T> void setItems(NumberPicker wheel, List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    public void show() {
        dialog.show();
    }
}

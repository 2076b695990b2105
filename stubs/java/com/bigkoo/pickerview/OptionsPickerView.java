/*
 * Stand-in for the Android-PickerView library (com.contrarywind/com.bigkoo pickerview), which no
 * registry reachable here serves. Only the members the app calls: a dialog holding the app's own
 * layout over a wheel (NumberPicker) of the items; returnData() hands the wheel's index to the
 * listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final NumberPicker wheel;
    private final View root;
    private final OnOptionsSelectListener listener;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        View custom = LayoutInflater.from(context).inflate(builder.layoutRes, layout, false);
        layout.addView(custom);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        layout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(wheel);
        root = layout;
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        if (!builder.isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(custom);
        }
    }

    /**
     * Only one wheel here, and items show as String.valueOf. The library also has two- and
     * three-level setPicker overloads and shows IPickerViewData items by getPickerViewText().
     */
    public void setPicker(List<?> items) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length > 0 ? values : null);
        wheel.setWrapSelectorWheel(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the wheel's current index to the listener. */
    public void returnData() {
        // options2 and options3 are always 0 here, where the library reports the other wheels'
        // indexes.
        listener.onOptionsSelect(wheel.getValue(), 0, 0, root);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int dividerColor = 0xFFDDDDDD;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /**
         * In the library this colors the wheel's divider lines; here it colors a separator strip
         * under the custom layout.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

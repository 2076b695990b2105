/* Stand-in for the Android-PickerView library's custom layout callback. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

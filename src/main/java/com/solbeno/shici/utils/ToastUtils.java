/*
 * Keeps the last Toast in a static field and cancels it before showing a new one, so quick
 * messages replace each other instead of queuing. Using the application context means no activity
 * is held by the static field.
 */
package com.solbeno.shici.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时间只显示一个 Toast，新的替换旧的
 */
public class ToastUtils {

    private static Toast mToast;

    public static void showMyToast(Context context, String text) {
        cancelMyToast();
        mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void cancelMyToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}

/*
 * Wraps one private SharedPreferences file named "config" with typed put and get helpers, and
 * every put uses apply. The login and register screens keep the phone, password and login state
 * here.
 */
package com.solbeno.shici.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具，所有键值存在同一个文件
 */
public class RxSPTool {

    /**
     * Every helper opens the file by this name, and AccountScreensTest and PoemScreensTest also
     * open "config" directly, so the names must match.
     */
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有存过时返回空字符串
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    /**
     * 没有存过时返回 -1
     */
    public static float getFloat(Context context, String key) {
        return sp(context).getFloat(key, -1);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false when the key was never stored.
        return sp(context).getBoolean(key, false);
    }
}

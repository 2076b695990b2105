/*
 * Formats the current time with the given pattern in the Chinese locale, creating a new formatter
 * on each call.
 */
package com.solbeno.shici.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 按 pattern 格式化当前时间，例如 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}

package com.lib.with.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class LogUtil {
    private static final String TAG = "app";

    private LogUtil() {
    }

    public static void logInfo(String... parts) {
        Log.i(TAG, TextUtils.join(" ", parts));
    }

    public static void logDebug(Object... parts) {
        Log.d(TAG, TextUtils.join(" ", Arrays.asList(parts)));
    }

    public static void debug(String first, String second) {
        Log.d(TAG, first + " " + second);
    }
}

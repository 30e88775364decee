/*
 * Process-wide static flags shared by the app and its tests. getInstance lazily makes one shared
 * object and ignores its context, and init sets debug and showTest together from one value.
 */
package com.base.cont;

import android.content.Context;

public class AppConfig {
    public static boolean skipInit = false;
    public static boolean showTest = false;
    public static boolean debug = false;
    public static boolean offline = false;
    private static AppConfig instance;

    private AppConfig() {
    }

    /**
     * The context is never used, so a null context is accepted.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Debug builds also show the test button.
     */
    public void init(Context context, boolean debug) {
        AppConfig.debug = debug;
        AppConfig.showTest = debug;
    }
}

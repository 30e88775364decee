/*
 * Logs the package name under the "start" tag when start is called. Every getInstance call returns
 * a new starter bound to the given context.
 */
package com.base.cont;

import android.content.Context;

import com.lib.with.util.LogUtil;

public class AppStarter {
    private Context context;

    private AppStarter(Context context) {
        this.context = context;
    }

    public static AppStarter getInstance(Context context) {
        return new AppStarter(context);
    }

    public void start() {
        LogUtil.logInfo("start", context.getPackageName());
    }
}

// Stand-in for the analytics start: only logs.
package com.comm.fire;

import android.content.Context;

import com.lib.with.util.LogUtil;

public class FireManager {
    private static final FireManager INSTANCE = new FireManager();

    private FireManager() {
    }

    public static FireManager getInstance(Context c) {
        return INSTANCE;
    }

    public void start(Object options) {
        LogUtil.logInfo("FireManager", "start");
    }
}

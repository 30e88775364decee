// Stand-in for the analytics events: only logs.
package com.comm.fire;

import android.content.Context;

import com.lib.with.util.LogUtil;

public class FireEvents {
    private static final FireEvents INSTANCE = new FireEvents();

    private FireEvents() {
    }

    public static FireEvents getInstance(Context c) {
        return INSTANCE;
    }

    public void logScore(int score) {
        LogUtil.logInfo("FireEvents", "score", String.valueOf(score));
    }
}

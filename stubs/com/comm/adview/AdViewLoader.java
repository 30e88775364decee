// Stand-in for the ad SDK loader: delegates to AdViewManager without a test ad.
package com.comm.adview;

import android.content.Context;

import com.lib.frag.parent.FragFrame;

public class AdViewLoader {
    private final Context context;

    private AdViewLoader(Context context) {
        this.context = context;
    }

    public static AdViewLoader getInstance(Context c) {
        return new AdViewLoader(c);
    }

    public void load(FragFrame.Host host) {
        AdViewManager.getInstance(context).bind(host, false).load();
    }
}

// Stand-in for the ad SDK: fills the "layAdview" slot with a plain banner placeholder, no network.
package com.comm.adview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.frag.parent.FragFrame;
import com.lib.with.util.ResourceFinder;

public class AdViewManager {
    private static AdViewManager instance;

    private Activity activity;
    private boolean testAd;

    private AdViewManager() {
    }

    public static synchronized AdViewManager getInstance(Context c) {
        if (instance == null) {
            instance = new AdViewManager();
        }
        return instance;
    }

    public AdViewManager bind(FragFrame.Host host, boolean testAd) {
        this.activity = host != null ? host.getActivity() : null;
        this.testAd = testAd;
        return this;
    }

    public void load() {
        if (activity == null) {
            return;
        }
        int id = ResourceFinder.getInstance(activity).getId("layAdview");
        View slot = id != 0 ? activity.findViewById(id) : null;
        if (!(slot instanceof ViewGroup) || ((ViewGroup) slot).getChildCount() > 0) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText(testAd ? "Test ad" : "Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(0xFFDDDDDD);
        banner.setTextColor(0xFF333333);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f);
        ((ViewGroup) slot).addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}

package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;

public class FragFrame {
    private FragFrame() {
    }

    /** Puts fragments into an activity's frames and sets their backgrounds. */
    public static class Host {
        private final Activity activity;

        public Host(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        public void attach(int frameId, ParentFragment fragment) {
            activity.getFragmentManager().beginTransaction().replace(frameId, fragment).commitNow();
        }

        public void addFragment(int frameId, ParentFragment fragment) {
            attach(frameId, fragment);
        }

        public void setBackground(Context context, int viewId, int drawableId) {
            activity.findViewById(viewId).setBackgroundResource(drawableId);
        }

        public void setBackgroundColor(Context context, int viewId, int color) {
            activity.findViewById(viewId).setBackgroundColor(color);
        }
    }
}

package com.lib.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.ParentActivity;

public class BaseRootView extends BaseGroupView {
    public BaseRootView(Context context, View parent, int layoutId) {
        super(context, (ViewGroup) parent, layoutId);
    }

    /** Back on the hosting activity then exits only when pressed again within the seconds. */
    protected void lazyHandleBackPressed(int seconds) {
        ((ParentActivity) context).setLazyBack(seconds);
    }
}

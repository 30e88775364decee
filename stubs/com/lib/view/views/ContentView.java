package com.lib.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ContentView extends SubView {
    public ContentView(Context context, View parent, int layoutId) {
        super(context, (ViewGroup) parent, layoutId);
    }

    /** Type 1 fills the parent's height; any other type wraps its content. */
    protected void setType(int type) {
        layout.getLayoutParams().height = type == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.requestLayout();
    }
}

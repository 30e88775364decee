package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

public class SubView extends BaseView {
    protected Context ctx = context;
    protected ViewGroup layout = root;

    public SubView(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}

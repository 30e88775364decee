package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

public class BaseGroupView extends BaseView {
    protected ViewGroup container = root;

    public BaseGroupView(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}

package com.lib.view.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Inflates its layout into the parent and keeps that root. Built on a parent that was itself
 * inflated from the same layout, it binds to that parent instead.
 */
public class BaseView {
    protected Context context;
    protected ViewGroup root;

    public BaseView(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        if (Integer.valueOf(layoutId).equals(parent.getTag())) {
            root = parent;
        } else {
            root = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, parent, false);
            root.setTag(layoutId);
            parent.addView(root);
        }
    }
}

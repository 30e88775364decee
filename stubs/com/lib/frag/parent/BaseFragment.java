package com.lib.frag.parent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends ParentFragment {
    protected Context ctx;

    public abstract View onCreateContent(LayoutInflater inflater, ViewGroup container);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return onCreateContent(inflater, container);
    }

    protected View inflateLayout(int layoutId) {
        return inflate(layoutId);
    }
}

package com.lib.frag.parent;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment whose controller hears onCreated once the fragment's view exists. */
public abstract class ParentFragment extends Fragment {
    protected Context context;
    ParentController controller;
    private LayoutInflater inflater;
    private ViewGroup container;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (controller != null) {
            controller.onCreated(savedInstanceState);
        }
    }

    protected View inflate(int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }
}

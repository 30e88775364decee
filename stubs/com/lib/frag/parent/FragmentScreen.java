package com.lib.frag.parent;

import android.content.Context;
import android.os.Bundle;

public abstract class FragmentScreen extends ParentController {
    protected Context ctx;

    public FragmentScreen(Context context) {
        super(context);
        ctx = context;
    }

    public abstract void onCreate(Bundle savedInstanceState);

    @Override
    public void onCreated(Bundle save) {
        onCreate(save);
    }

    public BaseFragment attach(BaseFragment fragment) {
        add(fragment);
        return fragment;
    }
}

package com.lib.frag.parent;

import android.content.Context;
import android.os.Bundle;

public abstract class ParentController {
    protected Context context;

    public ParentController(Context context) {
        this.context = context;
    }

    public abstract void onCreated(Bundle save);

    public ParentFragment add(ParentFragment fragment) {
        fragment.controller = this;
        return fragment;
    }
}

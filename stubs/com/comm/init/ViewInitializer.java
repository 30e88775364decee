package com.comm.init;

import android.content.Context;

/** The same as ViewInit, under the name the game body uses. */
public class ViewInitializer extends ViewInit {
    private ViewInitializer() {
    }

    public static ViewInitializer getInstance(Context context) {
        return new ViewInitializer();
    }
}

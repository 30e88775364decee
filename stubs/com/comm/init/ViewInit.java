package com.comm.init;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.with.vtil.ViewWrap;

/** Gives the texts of wrapped views the app's look: bold with a soft shadow. */
public class ViewInit {
    ViewInit() {
    }

    public static ViewInit getInstance(Context context) {
        return new ViewInit();
    }

    public ViewInit apply(ViewWrap<?> item) {
        style(item.getView());
        return this;
    }

    public ViewInit applyAll(ViewWrap<?>... items) {
        for (ViewWrap<?> item : items) {
            apply(item);
        }
        return this;
    }

    private void style(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
            text.setShadowLayer(2, 1, 1, Color.argb(96, 0, 0, 0));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                style(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package com.comm.init;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.vtil.ViewWrap;

/** Dims a view while it is pressed. */
public class ClickEffect {
    private static final View.OnTouchListener PRESS = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            v.setAlpha(action == MotionEvent.ACTION_DOWN ? 0.6f : action == MotionEvent.ACTION_MOVE ? v.getAlpha() : 1f);
            return false;
        }
    };

    private ClickEffect() {
    }

    public static ClickEffect getInstance(Context context) {
        return new ClickEffect();
    }

    public ClickEffect add(ViewWrap<?> item) {
        item.getView().setOnTouchListener(PRESS);
        return this;
    }
}

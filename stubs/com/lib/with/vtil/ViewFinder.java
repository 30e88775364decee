package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lib.fram.anim.AnimSpec;

public class ViewFinder {
    private ViewFinder() {
    }

    public static Holder wrap(Context context, View root, int id) {
        return new Holder(context, root.findViewById(id));
    }

    public static Holder wrapGroup(Context context, View root, int id) {
        return wrap(context, root, id);
    }

    public static class Holder extends ViewWrap<Holder> {
        Holder(Context context, View view) {
            super(context, view);
        }

        /** A Typeface style: 1 bold, 2 italic, 3 both. */
        public Holder setTextStyle(int style) {
            TextView text = (TextView) view;
            text.setTypeface(text.getTypeface(), style);
            return this;
        }

        public Holder setOutline(int width) {
            ((TextView) view).setShadowLayer(width, 0, 0, Color.BLACK);
            return this;
        }

        /** Draws the drawable over the view's content. */
        public Holder setOverlay(int drawableId) {
            view.setForeground(context.getDrawable(drawableId));
            return this;
        }

        public Holder setDigitImage(int drawableId) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            return this;
        }

        public Holder moveTo(int x, int y, double seconds) {
            view.animate().x(x).y(y).setDuration((long) (seconds * 1000));
            return this;
        }

        public void play(AnimSpec spec, Runnable onEnd) {
            spec.run(view, onEnd);
        }
    }
}

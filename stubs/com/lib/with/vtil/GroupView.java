package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import com.lib.fram.anim.AnimSpec;

public class GroupView {
    private GroupView() {
    }

    public static Holder find(Context context, View layout, int id) {
        return new Holder(context, layout.findViewById(id));
    }

    public static Holder findGroup(Context context, View layout, int id) {
        return find(context, layout, id);
    }

    public static class Holder extends ViewWrap<Holder> {
        public interface OnClickListener {
            void onClick();
        }

        /** Returns true to run the animation again. */
        public interface OnAnimEndListener {
            boolean onEnd();
        }

        Holder(Context context, View view) {
            super(context, view);
        }

        public Holder setOnClick(final OnClickListener listener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
            return this;
        }

        public Holder setOnLongClick(final OnClickListener listener) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onClick();
                    return true;
                }
            });
            return this;
        }

        /** Hidden until an animation shows it. */
        public Holder init() {
            view.setVisibility(View.INVISIBLE);
            return this;
        }

        public void animate(final AnimSpec anim, final OnAnimEndListener listener) {
            anim.run(view, new Runnable() {
                @Override
                public void run() {
                    if (listener.onEnd()) {
                        animate(anim, listener);
                    }
                }
            });
        }
    }
}

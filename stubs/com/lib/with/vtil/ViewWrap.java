package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the view wrappers share: the wrapped view, its visibility, text and background. */
public abstract class ViewWrap<T extends ViewWrap<T>> {
    protected final Context context;
    protected final View view;

    protected ViewWrap(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public View getView() {
        return view;
    }

    public T show() {
        view.setVisibility(View.VISIBLE);
        return self();
    }

    public T hide() {
        view.setVisibility(View.GONE);
        return self();
    }

    /** Sets the first text of the view: the view itself when it is a TextView. */
    public T setText(CharSequence text) {
        find(view, TextView.class, new int[]{0}).setText(text);
        return self();
    }

    public T setBackground(int drawableId) {
        view.setBackgroundResource(drawableId);
        return self();
    }

    /** The n-th view of the type in the tree under v, depth first; skip[0] counts down n. */
    protected static <V extends View> V find(View v, Class<V> type, int[] skip) {
        if (type.isInstance(v) && skip[0]-- == 0) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type, skip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

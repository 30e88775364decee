package com.lib.with.vtil;

import android.content.Context;
import android.widget.Toast;

public class ToastView {
    private final Toast toast;

    private ToastView(Toast toast) {
        this.toast = toast;
    }

    public static ToastView make(Context context, CharSequence text) {
        return new ToastView(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}

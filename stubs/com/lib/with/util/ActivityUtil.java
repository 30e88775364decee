package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    private final Context context;
    private final Class<?> target;

    private ActivityUtil(Context context, Class<?> target) {
        this.context = context;
        this.target = target;
    }

    public static ActivityUtil of(Context context, Class<?> target) {
        return new ActivityUtil(context, target);
    }

    public static ActivityUtil with(Context context) {
        return new ActivityUtil(context, null);
    }

    /** Starts the target for a result with the request code. */
    public void start(int requestCode) {
        activity().startActivityForResult(new Intent(context, target), requestCode);
    }

    public Activity activity() {
        return (Activity) context;
    }
}

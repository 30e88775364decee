package com.lib.with.vtil;

import android.content.Context;

public class DpConverter {
    private final Context context;

    private DpConverter(Context context) {
        this.context = context;
    }

    public static DpConverter getInstance(Context context) {
        return new DpConverter(context);
    }

    public int toPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

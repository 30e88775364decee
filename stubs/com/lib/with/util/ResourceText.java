package com.lib.with.util;

import android.content.Context;

public class ResourceText {
    private ResourceText() {
    }

    public static String get(Context context, int stringId) {
        return context.getString(stringId);
    }
}

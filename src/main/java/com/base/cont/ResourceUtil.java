/*
 * Reads colors through the context it wraps. getInstance builds a fresh wrapper on each call, so
 * callers share nothing.
 */
package com.base.cont;

import android.content.Context;

public class ResourceUtil {
    private Context context;

    private ResourceUtil(Context context) {
        this.context = context;
    }

    public static ResourceUtil getInstance(Context context) {
        return new ResourceUtil(context);
    }

    public int getColor(int id) {
        return context.getColor(id);
    }
}

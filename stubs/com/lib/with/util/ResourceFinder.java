package com.lib.with.util;

import android.content.Context;

/** Looks up the app's resource ids by name; 0 when there is none. */
public class ResourceFinder {
    private final Context context;

    private ResourceFinder(Context context) {
        this.context = context;
    }

    public static ResourceFinder getInstance(Context context) {
        return new ResourceFinder(context);
    }

    public int getId(String name) {
        return find(name, "id");
    }

    public int getDrawableId(String name) {
        return find(name, "drawable");
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

package com.lib.base.cont;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's values, kept in one preferences file. */
public class BasePrefs {
    protected Context context;
    private final SharedPreferences prefs;

    public BasePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    protected int readInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    protected void writeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    protected String readString(String key) {
        return prefs.getString(key, null);
    }

    protected void writeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

package com.comm.init;

import android.content.Context;

import com.lib.base.cont.BasePrefs;

public class PrefManager extends BasePrefs {
    private PrefManager(Context context) {
        super(context);
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public int getInt(String key, int defaultValue) {
        return readInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        writeInt(key, value);
    }

    public String getString(String key) {
        return readString(key);
    }

    public void putString(String key, String value) {
        writeString(key, value);
    }
}

package com.dit.list5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.lib.frag.parent.FragFrame;

public class SettingDialog {
    private static final String PREFS = "settings";
    private static final String KEY_SOUND = "sound";

    private final Context context;
    private FragFrame.Host host;

    private SettingDialog(Context context) {
        this.context = context;
    }

    public static SettingDialog create(Context c) {
        return new SettingDialog(c);
    }

    public static boolean isSoundOn(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SOUND, true);
    }

    public SettingDialog setHost(FragFrame.Host host) {
        this.host = host;
        return this;
    }

    public void show() {
        Activity activity = host != null ? host.getActivity() : null;
        Context ctx = activity != null ? activity : context;
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        new AlertDialog.Builder(ctx)
                .setTitle("Settings")
                .setMultiChoiceItems(new String[]{"Sound"}, new boolean[]{isSoundOn(ctx)},
                        (d, which, checked) -> prefs.edit().putBoolean(KEY_SOUND, checked).apply())
                .setPositiveButton("OK", null)
                .show();
    }
}

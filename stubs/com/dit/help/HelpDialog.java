package com.dit.help;

import android.content.Context;

import com.dit.yesno.YesNoDialog;

public class HelpDialog {
    // Only the positive button (text from setTexts) is shown.
    public static YesNoDialog.Builder create(Context c) {
        return new YesNoDialog.Builder(c) {
        };
    }
}

package com.dit.yesno;

import android.app.AlertDialog;
import android.content.Context;

public class YesNoDialog {
    public static Builder with(Context c) {
        Builder b = new Builder(c);
        b.negativeText = "No";
        return b;
    }

    // Shared base of the dialog stand-ins: texts, buttons and the result each one reports.
    public static class Builder {
        public interface Listener {
            void onResult(int result);
        }

        public interface OnResultListener extends Listener {
        }

        protected final Context context;
        protected String title, message, positiveText, negativeText, neutralText;
        protected int positiveResult = 1, negativeResult = 0, neutralResult = 0, cancelResult = 0;
        protected Listener listener;

        protected Builder(Context context) {
            this.context = context;
        }

        public Builder setOnResultListener(Listener l) {
            listener = l;
            return this;
        }

        public Builder setListener(Listener l) {
            listener = l;
            return this;
        }

        public Builder setTexts(String title, String message, String yesText) {
            this.title = title;
            this.message = message;
            positiveText = yesText;
            return this;
        }

        public Builder show() {
            createDialog().show();
            return this;
        }

        protected AlertDialog createDialog() {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            if (positiveText != null) {
                b.setPositiveButton(positiveText, (d, w) -> report(positiveResult));
            }
            if (negativeText != null) {
                b.setNegativeButton(negativeText, (d, w) -> report(negativeResult));
            }
            if (neutralText != null) {
                b.setNeutralButton(neutralText, (d, w) -> report(neutralResult));
            }
            b.setOnCancelListener(d -> report(cancelResult));
            return b.create();
        }

        protected void report(int result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }
}

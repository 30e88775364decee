package com.dit.game;

import android.app.AlertDialog;
import android.content.Context;

import com.dit.yesno.YesNoDialog;

public class ResultDialog {
    public static Builder with(Context c) {
        return new Builder(c);
    }

    public static class Builder extends YesNoDialog.Builder {
        public interface OnCloseListener {
            void onClose(int result);
        }

        private OnCloseListener closeListener;
        private AlertDialog dialog;

        private Builder(Context c) {
            super(c);
        }

        public Builder setListener(OnCloseListener l) {
            closeListener = l;
            return this;
        }

        public Builder create(boolean excellent) {
            setTexts("Result", excellent ? "This round is over. Excellent!" : "This round is over.", "OK");
            return this;
        }

        // Any dismissal (button, back, outside) reports onClose(0), once per shown dialog.
        @Override
        public Builder show() {
            AlertDialog d = createDialog();
            d.setOnDismissListener(x -> {
                d.setOnDismissListener(null);
                if (closeListener != null) {
                    closeListener.onClose(0);
                }
            });
            dialog = d;
            d.show();
            return this;
        }

        public void hide() {
            if (dialog != null) {
                dialog.setOnDismissListener(null);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }
    }
}

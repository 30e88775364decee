package com.dit.grid2;

import android.content.Context;

import com.dit.yesno.YesNoDialog;

public class PauseDialog {
    public static Builder with(Context c) {
        return new Builder(c);
    }

    public static class Builder extends YesNoDialog.Builder {
        public interface OnSelectListener {
            void onSelect(int choice);
        }

        private Builder(Context c) {
            super(c);
        }

        public Builder setListener(OnSelectListener l) {
            listener = l == null ? null : l::onSelect;
            return this;
        }

        public Builder create() {
            title = "Pause";
            neutralText = "Restart";
            neutralResult = 1;
            negativeText = "Exit";
            negativeResult = 2;
            positiveText = "Resume";
            positiveResult = 0;
            return this;
        }
    }
}

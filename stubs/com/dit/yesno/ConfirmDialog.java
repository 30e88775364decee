package com.dit.yesno;

import android.content.Context;

public class ConfirmDialog {
    public static Builder create(Context c) {
        return new Builder(c);
    }

    public static class Builder extends YesNoDialog.Builder {
        public interface Listener extends YesNoDialog.Builder.Listener {
        }

        private Builder(Context c) {
            super(c);
            negativeText = "New game";
            negativeResult = 2;
        }

        public Builder setListener(Listener l) {
            super.setListener(l);
            return this;
        }

        @Override
        public Builder setTexts(String title, String message, String price) {
            super.setTexts(title, message, "Continue (" + price + " gold)");
            return this;
        }
    }
}

package com.dit.list3;

import android.content.Context;

import com.dit.yesno.YesNoDialog;

public class GoldDialog {
    public static Builder create(Context c) {
        return new Builder(c);
    }

    public static class Builder extends YesNoDialog.Builder {
        public interface Listener extends YesNoDialog.Builder.Listener {
        }

        private Builder(Context c) {
            super(c);
        }

        public Builder setListener(Listener l) {
            super.setListener(l);
            return this;
        }

        public Builder build() {
            setTexts("Gold", "Gold is earned by playing and pays for hints and for continuing a game.", "OK");
            negativeText = "Close";
            return this;
        }
    }
}

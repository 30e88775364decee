package com.dit.list;

import android.content.Context;

import com.dit.yesno.YesNoDialog;

public class TestDialog {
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
            setTexts("Test", "Test mode", "OK");
            return this;
        }
    }
}

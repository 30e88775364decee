package com.dit.game;

import android.content.Context;

import com.dit.yesno.YesNoDialog;

public class InfoPopupFactory {
    public static InfoPopup create(Context c) {
        return new InfoPopup(c);
    }

    public static class InfoPopup extends YesNoDialog.Builder {
        public interface OnButtonListener {
            void onButton(int button);
        }

        private InfoPopup(Context c) {
            super(c);
            negativeText = "Exit";
        }

        public InfoPopup setListener(OnButtonListener l) {
            listener = l == null ? null : l::onButton;
            return this;
        }

        public InfoPopup setContent(Object event, String title, String value, String buttonText, String price) {
            setTexts(title, price != null ? value + "\nPrice: " + price + " gold" : value, buttonText);
            return this;
        }
    }
}

/*
 * Maps digits to the drawable resource ids of their number images. The table is static and
 * getInstance ignores its context, so every instance returns the same ids.
 */
package com.base.cont;

import android.content.Context;

import com.mcu.game.make.ten.bomb.free.R;

public class SkinImages {
    private static final int[] DIGITS = {
            R.drawable.digit0, R.drawable.digit1, R.drawable.digit2, R.drawable.digit3, R.drawable.digit4,
            R.drawable.digit5, R.drawable.digit6, R.drawable.digit7, R.drawable.digit8, R.drawable.digit9
    };

    private SkinImages() {
    }

    public static SkinImages getInstance(Context context) {
        return new SkinImages();
    }

    /**
     * The image of a digit from 0 to 9.
     */
    public int getNumberDrawable(int digit) {
        // Outside 0 to 9 the array index throws ArrayIndexOutOfBoundsException; 10 and -1 both
        // throw.
        return DIGITS[digit];
    }
}

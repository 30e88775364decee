/*
 * Holds one process-wide static flag, and the class cannot be instantiated.
 */
package com.base.cont;

public class Config {
    /**
     * Shows a hand that follows the finger on the board.
     */
    public static boolean showHand = false;

    private Config() {
    }
}

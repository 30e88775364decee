package com.lib.with.util;

public class MathUtil {
    private static final MathUtil instance = new MathUtil();

    public static MathUtil getInstance() {
        return instance;
    }

    /** The value in units: scale(50, 20) is 1000.0. */
    public double scale(int unit, int value) {
        return (double) unit * value;
    }
}

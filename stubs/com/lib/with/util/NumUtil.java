package com.lib.with.util;

import java.util.Locale;

public class NumUtil {
    private final double value;

    private NumUtil(double value) {
        this.value = value;
    }

    public static NumUtil of(double value) {
        return new NumUtil(value);
    }

    public String format(int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}

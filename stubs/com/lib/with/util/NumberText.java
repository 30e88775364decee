package com.lib.with.util;

import java.util.Locale;

public class NumberText {
    private final long value;

    private NumberText(long value) {
        this.value = value;
    }

    public static NumberText of(long value) {
        return new NumberText(value);
    }

    /** Digits grouped by thousands: 12345 gives "12,345". */
    public String format() {
        return String.format(Locale.US, "%,d", value);
    }
}

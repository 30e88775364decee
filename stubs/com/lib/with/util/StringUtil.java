package com.lib.with.util;

public class StringUtil {
    private StringUtil() {
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}

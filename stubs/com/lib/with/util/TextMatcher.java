package com.lib.with.util;

public class TextMatcher {
    private final String text;

    private TextMatcher(String text) {
        this.text = text;
    }

    public static TextMatcher of(String text) {
        return new TextMatcher(text);
    }

    public boolean matches(String other) {
        return text != null && text.equals(other);
    }
}

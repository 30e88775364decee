package com.lib.with.ctil;

import android.text.TextUtils;

import java.util.ArrayList;

public class CommaJoiner {
    private CommaJoiner() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ArrayList<String> parts = new ArrayList<>();

        public Builder add(String part) {
            parts.add(part);
            return this;
        }

        public String build() {
            return TextUtils.join(",", parts);
        }
    }
}

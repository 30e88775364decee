package com.lib.with.util;

import java.util.ArrayList;

public class ValueCycle {
    private ValueCycle() {
    }

    public static Cycle create() {
        return new Cycle();
    }

    /** Values in the order added; next() moves on and wraps to the first. */
    public static class Cycle {
        private final ArrayList<Integer> values = new ArrayList<>();
        private int index;

        public Cycle add(int value) {
            values.add(value);
            return this;
        }

        public Cycle select(int value) {
            index = Math.max(0, values.indexOf(value));
            return this;
        }

        public int next() {
            index = (index + 1) % values.size();
            return values.get(index);
        }
    }
}

package com.lib.with.util;

import java.util.Random;

public class RandomUtil {
    private static final RandomUtil instance = new RandomUtil();
    private final Random random = new Random();

    public static RandomUtil getInstance() {
        return instance;
    }

    /** min to max, both included. */
    public int randomBetween(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** The lowest of weight draws, so low values come more often. */
    public int randomBetweenWeighted(int min, int max, int weight) {
        int value = max;
        for (int i = 0; i < weight; i++) {
            value = Math.min(value, randomBetween(min, max));
        }
        return value;
    }

    /** 0 to bound - 1. */
    public int randomBelow(int bound) {
        return random.nextInt(bound);
    }
}

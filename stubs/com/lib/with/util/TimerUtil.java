package com.lib.with.util;

public class TimerUtil {
    private TimerUtil() {
    }

    public interface Timer {
        void pause();

        void resume();

        void cancel();
    }
}

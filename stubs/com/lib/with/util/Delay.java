package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a callback on the main thread after some seconds (at once when not positive). */
public class Delay {
    private final double seconds;

    private Delay(double seconds) {
        this.seconds = seconds;
    }

    public static Delay after(double seconds) {
        return new Delay(seconds);
    }

    public void then(final Task.Callback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onRun();
            }
        }, Math.max(0, (long) (seconds * 1000)));
    }

    public interface Task {
        interface Callback {
            void onRun();
        }
    }
}

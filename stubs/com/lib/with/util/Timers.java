package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

public class Timers {
    private Timers() {
    }

    /** Ticks 1 to count, one every interval, then finishes one interval later. */
    public static Task countdown(double intervalSeconds, int count) {
        return new Task((long) (intervalSeconds * 1000), count);
    }

    public static class Task {
        public interface Listener {
            void onTick(int i);

            void onFinish();
        }

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long interval;
        private final int count;
        private int ticks;
        private Runnable step;

        Task(long interval, int count) {
            this.interval = interval;
            this.count = count;
        }

        public Task start(final Listener listener) {
            step = new Runnable() {
                @Override
                public void run() {
                    if (ticks < count) {
                        listener.onTick(++ticks);
                        handler.postDelayed(this, interval);
                    } else {
                        listener.onFinish();
                    }
                }
            };
            handler.postDelayed(step, interval);
            return this;
        }

        public void cancel() {
            handler.removeCallbacks(step);
        }
    }
}

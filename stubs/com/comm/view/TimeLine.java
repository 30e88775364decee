package com.comm.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.lib.with.util.TimerUtil;

/**
 * A bar that shrinks as its seconds run out, ticking on each whole second with the seconds and the
 * percent left, read from the clock; the last tick has 0 seconds left. As a timer, cancel stops it.
 */
public class TimeLine {
    private TimeLine() {
    }

    public static Bar create(Context context, View root, int viewId) {
        return new Bar(root.findViewById(viewId));
    }

    public static class Bar implements TimerUtil.Timer {
        public interface Listener {
            void onTick(int secondsLeft, double percentLeft);
        }

        private final View view;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                tick();
            }
        };
        private Listener listener;
        private int total;
        private long deadline, remaining;
        private boolean running, paused;

        Bar(View view) {
            this.view = view;
            view.setPivotX(0);
        }

        public Bar setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void start(int seconds) {
            total = seconds;
            deadline = SystemClock.uptimeMillis() + seconds * 1000L;
            running = true;
            paused = false;
            handler.removeCallbacks(tick);
            tick();
        }

        @Override
        public void pause() {
            if (running && !paused) {
                paused = true;
                remaining = deadline - SystemClock.uptimeMillis();
                handler.removeCallbacks(tick);
            }
        }

        @Override
        public void resume() {
            if (running && paused) {
                paused = false;
                deadline = SystemClock.uptimeMillis() + remaining;
                tick();
            }
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(tick);
        }

        @Override
        public void cancel() {
            stop();
        }

        private void tick() {
            long rest = Math.max(0, deadline - SystemClock.uptimeMillis());
            int left = (int) ((rest + 999) / 1000);
            double percent = left * 100.0 / total;
            view.setScaleX((float) (percent / 100));
            if (left > 0) {
                handler.postDelayed(tick, rest - (left - 1) * 1000L);
            } else {
                running = false;
            }
            if (listener != null) listener.onTick(left, percent);
        }
    }
}

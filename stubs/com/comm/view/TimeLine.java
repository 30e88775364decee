package com.comm.view;

import android.content.Context;
import android.view.View;

import com.lib.with.util.Timers;

/**
 * A bar that shrinks as its seconds run out, ticking once a second with the seconds and the
 * percent left; the last tick has 0 seconds left.
 */
public class TimeLine {
    private TimeLine() {
    }

    public static Bar create(Context context, View root, int viewId) {
        return new Bar(root.findViewById(viewId));
    }

    public static class Bar {
        public interface Listener {
            void onTick(int secondsLeft, double percentLeft);
        }

        private final View view;
        private Listener listener;
        private Timers.Task task;
        private int total, left;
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
            stop();
            total = left = seconds;
            running = true;
            paused = false;
            tick();
            run();
        }

        public void pause() {
            if (running && !paused) {
                paused = true;
                task.cancel();
            }
        }

        public void resume() {
            if (running && paused) {
                paused = false;
                run();
            }
        }

        public void stop() {
            running = false;
            if (task != null) task.cancel();
        }

        private void run() {
            final int from = left;
            task = Timers.countdown(1.0, from).start(new Timers.Task.Listener() {
                @Override
                public void onTick(int i) {
                    left = from - i;
                    tick();
                }

                @Override
                public void onFinish() {
                    running = false;
                }
            });
        }

        private void tick() {
            double percent = total == 0 ? 0 : left * 100.0 / total;
            view.setScaleX((float) (percent / 100));
            if (listener != null) listener.onTick(left, percent);
        }
    }
}

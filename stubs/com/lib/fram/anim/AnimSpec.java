package com.lib.fram.anim;

import android.view.View;

/**
 * A banner animation. Plain: the view shows, rises by the distance (dp) while fading over the
 * duration, then hides. Built by AnimBuilder.move: it slides in from the right, holds, slides out
 * to the left, then hides.
 */
public class AnimSpec {
    double duration = 1.0;
    double distance;
    boolean slide;
    double hold;
    double exit;

    AnimSpec() {
    }

    public static AnimSpec create() {
        return new AnimSpec();
    }

    public AnimSpec setDuration(double seconds) {
        duration = seconds;
        return this;
    }

    public AnimSpec setDistance(double dp) {
        distance = dp;
        return this;
    }

    public void run(final View view, final Runnable onEnd) {
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setAlpha(1);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        };
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1);
        if (slide) {
            final int width = ((View) view.getParent()).getWidth();
            view.setTranslationX(width);
            view.animate().translationX(0).setStartDelay(0).setDuration(ms(duration)).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.animate().translationX(-width).setStartDelay(ms(hold)).setDuration(ms(exit)).withEndAction(finish);
                }
            });
        } else {
            float px = (float) distance * view.getResources().getDisplayMetrics().density;
            view.setTranslationY(0);
            view.animate().translationY(-px).alpha(0).setStartDelay(0).setDuration(ms(duration)).withEndAction(finish);
        }
    }

    private static long ms(double seconds) {
        return (long) (seconds * 1000);
    }
}

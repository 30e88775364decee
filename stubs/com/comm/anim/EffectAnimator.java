package com.comm.anim;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewWrap;

/** Short effects on a tile's views; each double is a start delay in seconds. */
public class EffectAnimator {
    private EffectAnimator() {
    }

    public static EffectAnimator getInstance(Context context) {
        return new EffectAnimator();
    }

    public void bounce(ViewWrap<?> item, double delay, final Runnable onEnd) {
        final View view = item.getView();
        view.animate().scaleX(1.2f).scaleY(1.2f).setStartDelay(ms(delay)).setDuration(80).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(80).withEndAction(onEnd);
            }
        });
    }

    public void flash(ViewWrap<?> item, Runnable onEnd) {
        View view = item.getView();
        view.setAlpha(0.3f);
        view.animate().alpha(1f).setStartDelay(0).setDuration(300).withEndAction(onEnd);
    }

    /** Shows the view's "+N" rising and fading. */
    public void popScore(ViewWrap<?> item, double delay, final Runnable onEnd) {
        final View view = item.getView();
        view.setAlpha(1f);
        view.setTranslationY(0);
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(-view.getHeight() / 2f).alpha(0f).setStartDelay(ms(delay)).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                view.setTranslationY(0);
                view.setAlpha(1f);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
    }

    static long ms(double seconds) {
        return Math.max(0, (long) (seconds * 1000));
    }
}

package com.comm.anim;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewWrap;

/** Tile moves; each double is a start delay in seconds. */
public class TileAnimator {
    private TileAnimator() {
    }

    public static TileAnimator getInstance(Context context) {
        return new TileAnimator();
    }

    /** Falls into place from cells lines above. */
    public void drop(ViewWrap<?> item, double delay, int cells, Runnable onEnd) {
        View view = item.getView();
        view.setTranslationY(-cells * view.getHeight());
        view.animate().translationY(0).setStartDelay(EffectAnimator.ms(delay)).setDuration(60L * cells + 120).withEndAction(onEnd);
    }

    /** Flies toward the tile dx cells across and dy cells down, fading, then returns in place. */
    public void explode(ViewWrap<?> item, double delay, int dx, int dy, final Runnable onEnd) {
        final View view = item.getView();
        view.animate().translationX(dx * view.getWidth()).translationY(dy * view.getHeight()).alpha(0f)
                .setStartDelay(EffectAnimator.ms(delay)).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        view.setAlpha(1f);
                        if (onEnd != null) {
                            onEnd.run();
                        }
                    }
                });
    }
}

/*
 * Routes the game screen's score reads and writes to the current score that ScoreManager stores,
 * and shows won gold as a toast with the number formatted. One shared instance is kept, and every
 * get call rebinds it to the caller's context, so the most recent context is the one used.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.with.util.NumberText;
import com.lib.with.vtil.ToastView;

/**
 * The running score of a game, kept as ScoreStore's current score.
 */
public class ScoreDisplay {
    private static ScoreDisplay instance;
    private Context context;
    private int min;
    private int max;

    private ScoreDisplay() {
    }

    public static ScoreDisplay get(Context context) {
        if (instance == null) {
            instance = new ScoreDisplay();
        }
        instance.context = context;
        return instance;
    }

    public int getScore() {
        return ScoreManager.getStore(context).getCurrent();
    }

    public void showScore(int score) {
        // This goes through setScore, so the value it replaces becomes the previous score.
        ScoreManager.getStore(context).setScore(score);
    }

    /**
     * Tells the player the gold a game won.
     */
    public void showGold(int gold) {
        ToastView.make(context, "+" + NumberText.of(gold).format() + " gold").show();
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}

/*
 * Keeps the player's gold in preferences through BasePrefs. There is a main balance under
 * gold_mid, starting at 600, and a separate counter under goldIng, starting at 0. getStore builds
 * a new store on every call, so nothing is cached between calls and each read goes back to
 * preferences. Score conversion, fixed bonuses and direct adds all increase the main balance.
 * spendGold lowers it only when the balance covers the amount.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.BasePrefs;
import com.lib.with.util.LogUtil;
import com.lib.with.util.MathUtil;
import com.lib.with.util.NumberText;

public class GoldManager {
    public static final int BONUS_SMALL = 300;
    public static final int BONUS_LARGE = 4000;
    public static final int BONUS_HUGE = 12000;
    public static final int GOLD_CAP = 999;
    public static final int GOLD_TIER_1 = 1990;
    public static final int GOLD_TIER_2 = 2990;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int PRICE_SMALL = 200;
    public static final int PRICE_UNIT = 50;
    public static final int DEFAULT_AIM = 7;
    private static GoldManager instance;

    private GoldManager() {
    }

    private GoldStore createStore(Context context) {
        return new GoldStore(context);
    }

    public static GoldStore getStore(Context context) {
        if (instance == null) {
            instance = new GoldManager();
        }
        return instance.createStore(context);
    }

    public class GoldStore extends BasePrefs {

        private GoldStore(Context context) {
            super(context);
        }

        private void setGoldMid(int amount) {
            writeInt("gold_mid", amount);
        }

        /**
         * Logs the gold for each score from 0 to 100, 101 lines in all.
         */
        public void logGoldTable() {
            for (int i = 0; i <= 100; i++) {
                LogUtil.debug("score: " + i, "gold_mid: " + calcGoldForScore(i));
            }
        }

        /**
         * Adds the goldIng count to the main balance; goldIng itself is not changed here.
         */
        public void transferIngToMid() {
            setGoldMid(getGoldMid() + getGoldIng());
        }

        public int getGoldMid() {
            return readInt("gold_mid", 600);
        }

        /**
         * Returns the amount passed in, not the new balance.
         */
        public int addGoldMid(int amount) {
            setGoldMid(getGoldMid() + amount);
            return amount;
        }

        public int addScoreGold(int score) {
            int calculated = calcGoldForScore(score);
            setGoldMid(getGoldMid() + calculated);
            return calculated;
        }

        public int getGoldIng() {
            return readInt("goldIng", 0);
        }

        public String getGoldIngText() {
            return NumberText
                    .of(getGoldIng()).format();
        }

        /**
         * Score 0 gives 0. Otherwise rawMid comes from MathUtil.scale(PRICE_UNIT, score), and the
         * result is rawMid divided by its base-10 logarithm, times 4/7, truncated. For example, a
         * rawMid of 1000 gives 1000 / 3 * 4 / 7 = 190.47, so 190. When the logarithm is not
         * positive, meaning rawMid is at most 1, the result is 1.
         */
        public int calcGoldForScore(int score) {
            if (score == 0) {
                return 0;
            }
            double rawMid = MathUtil.getInstance().scale(PRICE_UNIT, score);
            return Math.log10(rawMid) > 0.0 ?
                    (int) (rawMid / Math.log10(rawMid) * (4d / 7)) : 1;
        }

        public String getGoldMidText() {
            return NumberText
                    .of(getGoldMid()).format();
        }

        public boolean hasGold(int amount) {
            return getGoldMid() >= amount;
        }

        public void setGoldIng(int amount) {
            writeInt("goldIng", amount);
        }

        public void overrideGoldMid(int amount) {
            setGoldMid(amount);
        }

        public void addGoldIng(int amount) {
            setGoldIng(getGoldIng() + amount);
        }

        /**
         * Leaves the balance unchanged and returns false when the balance is below amount.
         */
        public boolean spendGold(int amount) {
            if (hasGold(amount)) {
                setGoldMid(getGoldMid() - amount);
                return true;
            }
            return false;
        }

        public void addGoldToMid(int amount) {
            setGoldMid(getGoldMid() + amount);
        }

        public void addSmallBonus() {
            setGoldMid(getGoldMid() + BONUS_SMALL);
        }

        public void addLargeBonus() {
            setGoldMid(getGoldMid() + BONUS_LARGE);
        }

        public void addHugeBonus() {
            setGoldMid(getGoldMid() + BONUS_HUGE);
        }
    }
}

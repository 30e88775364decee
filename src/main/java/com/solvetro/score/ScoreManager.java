/*
 * Stores score records and the running score in preferences through the inner ScoreStore. Each
 * getStore call builds a new store on the single manager made on first use, so a store holds no
 * state beyond the preferences. A rising record is also submitted to the games helper, and refresh
 * ties the current game's score, its best and the total together.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.BasePrefs;
import com.lib.with.util.NumberText;

/**
 * Records by id, in the order of the leaderboards: 0 total score, 1 to 4 best score of games 1 to
 * 4, 5 to 8 best number of games 1 to 4. Also holds the current game's score.
 */
public class ScoreManager {
    private static ScoreManager instance;

    private ScoreManager() {
    }

    private ScoreStore createStore(Context context) {
        return new ScoreStore(context);
    }

    public static ScoreStore getStore(Context context) {
        if (instance == null) {
            instance = new ScoreManager();
        }
        return instance.createStore(context);
    }

    public class ScoreStore extends BasePrefs {

        private ScoreStore(Context context) {
            super(context);
        }

        public int getScore(int id) {
            // Keys are "record" plus the id, for example record3. A record never written reads as
            // 0.
            return readInt("record" + id, 0);
        }

        public String getTotalScore(int id) {
            return NumberText.of(getScore(id)).format();
        }

        /**
         * Keeps the higher of the record and the value.
         */
        public void putValue(int id, int value) {
            // Equal or lower values are ignored, so nothing is submitted unless the record rises.
            // A value of 0 or less never replaces an unwritten record.
            if (value > getScore(id)) {
                writeInt("record" + id, value);
                GoogleGameManager.getGameHelper(context).submitRecord(id, value);
            }
        }

        public int getCurrent() {
            return readInt("score", 0);
        }

        /**
         * The score it replaces is kept for getPrevious and undo.
         */
        public void setScore(int score) {
            // Example: with a score of 10, setScore(14) stores previous 10 and score 14, and undo
            // brings the score back to 10. A second undo changes nothing, because previous stays
            // 10.
            writeInt("scorePrevious", getCurrent());
            writeInt("score", score);
        }

        public int getPrevious() {
            return readInt("scorePrevious", 0);
        }

        public void undo() {
            writeInt("score", getPrevious());
        }

        /**
         * The current score becomes the current game's best when higher; record 0 sums records 1
         * to 4.
         */
        public void refresh() {
            saveLevel(StageManager.getStore(context).getGame());
            // Example: bests of 100, 0, 50 and 0 sum to 150, which is stored only if it is above
            // the current total.
            putValue(0, getScore(1) + getScore(2) + getScore(3) + getScore(4));
        }

        public void saveLevel(int level) {
            putValue(level, getCurrent());
        }

        /**
         * Keeps the highest of the record and the three given; true when the record changed.
         */
        public boolean syncRecord(int id, int recorded, int tracked, int best) {
            // Example: with record 5 and the values 3, 8 and 6, highest is 8, so the method writes
            // 8 and returns true.
            int highest = Math.max(Math.max(recorded, tracked), best);
            // This is compared before putValue writes, because afterwards the record would already
            // equal highest.
            boolean changed = highest > getScore(id);
            putValue(id, highest);
            return changed;
        }
    }
}

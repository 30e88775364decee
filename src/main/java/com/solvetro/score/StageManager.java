/*
 * Describes the four board stages, and stores the chosen game, each game's stage level and
 * per-game win counts in preferences. getStore builds a new StageStore on every call. The
 * constructor fills the stage list with levels read at that moment, so a StageInfo's level does
 * not follow later writes. Board code reads getCurrentStage().getSize() as the number of columns,
 * with 5 rows.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.BasePrefs;
import com.lib.with.util.NumberText;
import com.mcu.game.make.ten.bomb.free.R;

import java.util.ArrayList;

public class StageManager {
    private static StageManager instance;

    private StageManager() {
    }

    private StageStore createStore(Context context) {
        return new StageStore(context);
    }

    public static StageStore getStore(Context context) {
        if (instance == null) {
            instance = new StageManager();
        }
        return instance.createStore(context);
    }

    /**
     * Does not change after construction; size is the board's column count for that stage.
     */
    public static class StageInfo {
        Context context;
        int stageId;
        int imageId;
        int size;
        int stageLevel;
        String label;

        public StageInfo(Context context, int id, int level, String label, int imageId, int size) {
            this.context = context;
            this.stageId = id;
            this.stageLevel = level;
            this.label = label;
            this.imageId = imageId;
            this.size = size;
        }

        public int getStageId() {
            return stageId;
        }

        public int getImageId() {
            return imageId;
        }

        public int getSize() {
            return size;
        }

        public int getStageLevel() {
            return stageLevel;
        }

        public String getLabel() {
            return label;
        }
    }

    public class StageStore extends BasePrefs {
        private ArrayList<StageInfo> stages = new ArrayList<>();

        private StageStore(Context context) {
            super(context);
            // The list is always empty at this point, since the field initializer runs first, so
            // the four stages are built on every construction.
            if (stages.size() == 0) {
                // Ids 1 to 4 pair with sizes 5 to 8, and each label gives the size by 5.
                stages.add(new StageInfo(context, 1, readStageLevel(1), "5x5", R.drawable.empty, 5));
                stages.add(new StageInfo(context, 2, readStageLevel(2), "6x5", R.drawable.empty, 6));
                stages.add(new StageInfo(context, 3, readStageLevel(3), "7x5", R.drawable.empty, 7));
                stages.add(new StageInfo(context, 4, readStageLevel(4), "8x5", R.drawable.empty, 8));
            }
        }

        /**
         * Stage level for a game id, 1 until first written.
         */
        private int readStageLevel(int id) {
            return readInt(id + "gameStage", 1);
        }

        /**
         * Works on the current game: with level 3 stored, it writes 4 and returns 4, read again
         * from preferences.
         */
        public int advanceStageLevel() {
            setStageLevel(getGame(), readStageLevel(getGame()) + 1);
            return readStageLevel(getGame());
        }

        public int getWinScore(int id) {
            return readInt("winScore" + id, 0);
        }

        public String getWinScoreText(int id) {
            return NumberText.of(getWinScore(id)).format();
        }

        public void setGame(int id) {
            writeInt("game", id);
        }

        public void setStageLevel(int id, int level) {
            writeInt(id + "gameStage", level);
        }

        public void resetStage() {
            setStageLevel(getGame(), 1);
        }

        public void setWinScore(int id, int value) {
            writeInt("winScore" + id, value);
        }

        /**
         * Adds one to the game's win count, which starts at 0.
         */
        public void incrementWinScore(int id) {
            writeInt("winScore" + id, getWinScore(id) + 1);
        }

        /**
         * Switches the current game and restarts its stage level at 1.
         */
        public void selectGame(int id) {
            setGame(id);
            setStageLevel(id, 1);
        }

        /**
         * Defaults to game 1 when nothing is stored.
         */
        public int getGame() {
            return readInt("game", 1);
        }

        public ArrayList<StageInfo> getStages() {
            return stages;
        }

        public StageInfo findStage(int id) {
            for (int i = 0; i < stages.size(); i++) {
                if (stages.get(i).getStageId() == id) {
                    return stages.get(i);
                }
            }
            return null;
        }

        /**
         * Returns null when the stored game id is not one of the four built stages.
         */
        public StageInfo getCurrentStage() {
            return findStage(getGame());
        }
    }

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;
    public static final int LEVEL_8 = 8;
    public static final int DEFAULT_LEVEL = 1;
}

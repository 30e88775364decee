/*
 * Builds and saves the tile board for each game. getStore keeps one TileStore for the whole
 * process and hands it the latest Context on every call, so its in-memory flag and settings
 * outlive the screen that created it. The store keeps an aim number and the comma-joined tile
 * values in preferences, under keys ending with the game id. loadTiles either rebuilds the board
 * from those saved values or lays out a fresh board of current-stage-size columns by 5 rows.
 * setUseSavedNumbers(true) has to follow a saveNumbers call for the same game, and resetNumbers
 * undoes both.
 */
package com.solvetro.game;

import android.content.Context;

import com.comm.init.PrefManager;
import com.solvetro.score.ScoreManager;
import com.solvetro.score.StageManager;
import com.lib.with.ctil.CommaJoiner;
import com.lib.with.ctil.CommaSplitter;
import com.lib.with.ctil.GridIndex;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class TileRepository {
    private static TileRepository instance;
    private static TileStore store;

    private TileRepository() {
    }

    private TileStore createStore(Context context) {
        return new TileStore(context);
    }

    public static TileStore getStore(Context context) {
        if (instance == null) {
            instance = new TileRepository();
        }
        if (store == null) {
            store = instance.createStore(context);
        }
        store.setContext(context);
        return store;
    }

    public class TileStore {
        Context context;
        /**
         * The aim a game starts from and returns to on reset.
         */
        int defaultAim = 7;
        int timeLimit = 300;
        /**
         * Subtracted from maxValue in createTiles to get the value ceiling.
         */
        int offset = 4;
        /**
         * Kept in memory only, not in preferences, so it starts false in a new process.
         */
        boolean useSavedNumbers;

        private TileStore(Context context) {
            this.context = context;
        }

        /**
         * Reads the aim, then writes back one more, so an aim of 7 becomes 8.
         */
        public void increaseAim(int game) {
            saveAim(game, getAim(game) + 1);
        }

        public TileStore getSelf() {
            return this;
        }

        public void resetNumbers(int game) {
            useSavedNumbers = false;
            saveAim(game, defaultAim);
            saveNumbers(game, null);
        }

        public int getAim(int game) {
            return PrefManager.getInstance(context).getInt("aimNumber" + game, defaultAim);
        }

        /**
         * One below the stored aim. With aim 9 this gives 8, the value saveBest records.
         */
        public int getRemainingAim(int game) {
            return getAim(game) - 1;
        }

        public ArrayList<Tile> createTiles(int maxValue) {
            ArrayList<Tile> tileList = new ArrayList<>();
            // The value ceiling is maxValue minus offset, but never below 6. A maxValue of 11 gives
            // 7; any up to 10 gives 6.
            int upper = maxValue - offset > 6 ? maxValue - offset : 6;
            // Builds current-stage-size columns by 5 rows. Each tile's cell index is its index in a
            // grid 5 cells wide.
            for (int c = 0; c < StageManager.getStore(context).getCurrentStage().getSize(); c++) {
                for (int r = 0; r < 5; r++) {
                    tileList.add(new Tile(context, c, r, GridIndex.of(
                            5).toIndex(c, r)).randomizeValue(upper));
                }
            }
            return tileList;
        }

        /**
         * useSavedNumbers must be set only after numbers were saved for this game, because
         * loadSavedNumbers returns null when nothing is stored. A saved tile's position comes from
         * its list index.
         */
        public ArrayList<Tile> loadTiles(int game) {
            ArrayList<Tile> tileList = new ArrayList<>();
            if (useSavedNumbers) {
                ArrayList<Integer> saved = loadSavedNumbers(game);
                for (int i = 0; i < saved.size(); i++) {
                    int x = GridIndex.of(5).toColumn(i);
                    int y = GridIndex.of(5).toRow(i);
                    tileList.add(new Tile(context, x, y, i).setValue(saved.get(i)));
                }
            } else {
                // The fresh layout ignores game and always uses the weighted draw up to 7.
                for (int c = 0; c < StageManager.getStore(context).getCurrentStage().getSize(); c++) {
                    for (int r = 0; r < 5; r++) {
                        tileList.add(new Tile(context, c, r, GridIndex.of(
                                5).toIndex(c, r)).randomizeValueAlt(7));
                    }
                }
            }
            return tileList;
        }

        public ArrayList<Integer> loadSavedNumbers(int game) {
            String savedStr = PrefManager.getInstance(context).getString("numberNowComma" + game);
            // Returns null, not an empty list, when no text is stored under the game's key.
            return StringUtil.hasText(savedStr) ? CommaSplitter.of(savedStr).toIntegerList() : null;
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public void saveAim(int game, int value) {
            PrefManager.getInstance(context).putInt("aimNumber" + game, value);
        }

        public void setUseSavedNumbers(boolean value) {
            useSavedNumbers = value;
        }

        /**
         * Writes the values in list order, joined by commas. loadTiles gives the i-th value cell
         * index i, so the list should be ordered by cell index for values to return to their
         * cells. A null list stores null, which is how resetNumbers clears the board.
         */
        public void saveNumbers(int game, ArrayList<Tile> tiles) {
            String value = null;
            if (tiles != null) {
                CommaJoiner.Builder builder = CommaJoiner.builder();
                for (int i = 0; i < tiles.size(); i++) {
                    builder.add("" + tiles.get(i).getValue());
                }
                value = builder.build();
            }
            PrefManager.getInstance(context).putString("numberNowComma" + game, value);
        }

        /**
         * Keeps the best number made as the game's record (game + 4) and clears its board.
         */
        public void saveBest(int game) {
            // The record is read before resetNumbers puts the aim back to 7, so this order must
            // stay.
            ScoreManager.getStore(context).putValue(game + 4, getRemainingAim(game));
            resetNumbers(game);
        }

        public void setTimeLimit(int value) {
            this.timeLimit = value;
        }

        /**
         * Called by getStore on every fetch.
         */
        protected void setContext(Context context) {
            this.context = context;
        }
    }
}

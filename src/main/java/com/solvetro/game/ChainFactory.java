package com.solvetro.game;

import android.content.Context;

import com.comm.view.ViewTouchCross;
import com.lib.with.ctil.GridIndex;

import java.util.ArrayList;

/**
 * Every getBuilder call returns a new ChainBuilder. The single factory instance exists only to
 * create the inner builder.
 */
public class ChainFactory {
    private static ChainFactory instance;

    private ChainFactory() {
    }

    private ChainBuilder createBuilder(Context context) {
        return new ChainBuilder(context);
    }

    public static ChainBuilder getBuilder(Context context) {
        if (instance == null) {
            instance = new ChainFactory();
        }
        return instance.createBuilder(context);
    }

    public static class TileChain {
        ArrayList<Tile> tiles = new ArrayList<>();
        int landingIndex;
        int lastCellIndex;
        int lastValue;

        /**
         * The last tile is the reference point. Each tile gets row offset = last row minus its row
         * and column offset = last column minus its column, so the last tile gets 0 and 0. For
         * example, with last at column 3, row 2, a tile at column 1, row 4 gets row offset -2 and
         * column offset 2. The list must not be empty.
         */
        private ArrayList<Tile> normalizeTiles(ArrayList<Tile> list) {
            Tile last = list.get(list.size() - 1);
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setMark(Tile.STATE_OPEN);
                list.get(j).setRowOffset(last.getRow() - list.get(j).getRow());
                list.get(j).setColumnOffset(last.getColumn() - list.get(j).getColumn());
            }
            last.setState(Tile.STATE_OPEN);
            return list;
        }

        private void reindexTiles(int cellIndex) {
            tiles = normalizeTiles(tiles);
        }

        // Counts chain tiles in the last tile's row at a later column and offsets its position by five per tile.
        private void computeLandingIndex() {
            int standard = 0;
            for (int i = 0; i < tiles.size(); i++) {
                if (i != tiles.size() - 1) {
                    int val1StandardRow = GridIndex.of(5).toRow(
                            tiles.get(tiles.size() - 1).getCellIndex());
                    int val1StandardColumn = GridIndex.of(5).toColumn(
                            tiles.get(tiles.size() - 1).getCellIndex());
                    int val2StandardRow = GridIndex.of(5).toRow(
                            tiles.get(i).getCellIndex());
                    int val2StandardColumn = GridIndex.of(5).toColumn(
                            tiles.get(i).getCellIndex());
                    if (val1StandardRow == val2StandardRow &&
                            val1StandardColumn < val2StandardColumn) {
                        standard = standard + 1;
                    }
                }
            }
            // Last cell index 7 with two qualifying tiles gives 7 + 2 * 5 = 17.
            this.landingIndex = tiles.get(tiles.size() - 1).getCellIndex() + standard * 5;
        }

        public TileChain addTile(Tile tile) {
            this.tiles.add(tile);
            return this;
        }

        public int getLandingIndex() {
            return landingIndex;
        }

        public int getLastCellIndex() {
            return lastCellIndex;
        }

        public ArrayList<Tile> getTiles() {
            return tiles;
        }

        /**
         * Returns the shared value when every tile matches, and 0 on the first mismatch or when
         * the chain is empty. Tiles are normalized and the landing index computed only when at least two
         * tiles all match, so a one-tile chain is left unchanged.
         */
        public int validateChain() {
            int first = 0;
            for (int i = 0; i < tiles.size(); i++) {
                if (i == 0) {
                    first = tiles.get(i).getValue();
                } else if (first != tiles.get(i).getValue()) {
                    return 0;
                }
            }
            if (tiles.size() >= 2) {
                tiles = normalizeTiles(tiles);
                computeLandingIndex();
            }
            return first;
        }

        public int getLastValue() {
            return lastValue;
        }

        public boolean isEmpty() {
            return tiles.size() == 0;
        }

        public void setLastCellIndex(int lastCellIndex) {
            this.lastCellIndex = lastCellIndex;
        }

        /**
         * The chain must not be empty. The last tile's value is also copied into that tile's
         * bonus.
         */
        public void updateLastValue() {
            this.lastValue = tiles.get(tiles.size() - 1).getValue();
            tiles.get(tiles.size() - 1).setBonus(lastValue);
        }
    }

    public class ChainBuilder {
        private TileChain chain;
        private Context context;

        private ChainBuilder(Context context) {
            this.context = context;
        }

        /**
         * Linear search by cell index. Returns null when no tile has that cell index.
         */
        private Tile findTileByIndex(int index, ArrayList<Tile> tiles) {
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).getCellIndex() == index) {
                    return tiles.get(i);
                }
            }
            return null;
        }

        /**
         * Every touched cell index must match some tile's, and crosses must not be empty. The
         * chain's last cell index ends up as that of the last touched tile, because each pass
         * overwrites it.
         */
        public ChainBuilder buildFromTouches(ArrayList<ViewTouchCross.Cell> crosses,
                                             ArrayList<Tile> tiles) {
            chain = new TileChain();
            for (int k = 0; k < crosses.size(); k++) {
                Tile found = findTileByIndex(crosses.get(k).getCellIndex(), tiles);
                chain.addTile(found);
                chain.setLastCellIndex(found.getCellIndex());
            }
            chain.updateLastValue();
            return this;
        }

        public ChainBuilder buildFromTiles(ArrayList<Tile> source,
                                           ArrayList<Tile> allTiles) {
            chain = new TileChain();
            // Walks the source backwards, so the source's first tile becomes the chain's last tile
            // and the reference point for normalization.
            for (int n = source.size() - 1; n >= 0; n--) {
                Tile found = findTileByIndex(source.get(n).getCellIndex(), allTiles);
                chain.addTile(found);
                chain.setLastCellIndex(found.getCellIndex());
            }
            chain.updateLastValue();
            chain.validateChain();
            return this;
        }

        public TileChain getChain() {
            return chain;
        }
    }
}

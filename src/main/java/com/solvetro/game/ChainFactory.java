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
        int length;
        int value;
        int lastValue;

        /**
         * The last tile is the reference point. Each tile gets index = last row minus its row and
         * level = last column minus its column, so the last tile gets 0 and 0. For example, with
         * last at column 3, row 2, a tile at column 1, row 4 gets index -2 and level 2. The list
         * must not be empty.
         */
        private ArrayList<Tile> normalizeTiles(ArrayList<Tile> list) {
            Tile last = list.get(list.size() - 1);
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setMark(Tile.STATE_OPEN);
                list.get(j).setIndex(last.getRow() - list.get(j).getRow());
                list.get(j).setLevel(last.getColumn() - list.get(j).getColumn());
            }
            last.setState(Tile.STATE_OPEN);
            return list;
        }

        private void reindexTiles(int kind) {
            tiles = normalizeTiles(tiles);
        }

        // Counts chain tiles in the last tile's row at a later column and offsets its position by five per tile.
        private void computeLength() {
            int standard = 0;
            for (int i = 0; i < tiles.size(); i++) {
                if (i != tiles.size() - 1) {
                    int val1StandardRow = GridIndex.of(5).toRow(
                            tiles.get(tiles.size() - 1).getKind());
                    int val1StandardColumn = GridIndex.of(5).toColumn(
                            tiles.get(tiles.size() - 1).getKind());
                    int val2StandardRow = GridIndex.of(5).toRow(
                            tiles.get(i).getKind());
                    int val2StandardColumn = GridIndex.of(5).toColumn(
                            tiles.get(i).getKind());
                    if (val1StandardRow == val2StandardRow &&
                            val1StandardColumn < val2StandardColumn) {
                        standard = standard + 1;
                    }
                }
            }
            // Last kind 7 with two qualifying tiles gives 7 + 2 * 5 = 17.
            this.length = tiles.get(tiles.size() - 1).getKind() + standard * 5;
        }

        public TileChain addTile(Tile tile) {
            this.tiles.add(tile);
            return this;
        }

        public int getLength() {
            return length;
        }

        public int getValue() {
            return value;
        }

        public ArrayList<Tile> getTiles() {
            return tiles;
        }

        /**
         * Returns the shared value when every tile matches, and 0 on the first mismatch or when
         * the chain is empty. Tiles are normalized and length computed only when at least two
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
                computeLength();
            }
            return first;
        }

        public int getLastValue() {
            return lastValue;
        }

        public boolean isEmpty() {
            return tiles.size() == 0;
        }

        public void setValue(int value) {
            this.value = value;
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
         * Linear search by kind. Returns null when no tile has that kind.
         */
        private Tile findTileByIndex(int index, ArrayList<Tile> tiles) {
            for (int i = 0; i < tiles.size(); i++) {
                if (tiles.get(i).getKind() == index) {
                    return tiles.get(i);
                }
            }
            return null;
        }

        /**
         * Every touched cell index must match some tile's kind, and crosses must not be empty. The
         * chain value ends up as the kind of the last touched tile, because each pass overwrites
         * it.
         */
        public ChainBuilder buildFromTouches(ArrayList<ViewTouchCross.Cell> crosses,
                                             ArrayList<Tile> tiles) {
            chain = new TileChain();
            for (int k = 0; k < crosses.size(); k++) {
                Tile found = findTileByIndex(crosses.get(k).getCellIndex(), tiles);
                chain.addTile(found);
                chain.setValue(found.getKind());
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
                Tile found = findTileByIndex(source.get(n).getKind(), allTiles);
                chain.addTile(found);
                chain.setValue(found.getKind());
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

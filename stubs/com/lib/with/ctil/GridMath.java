package com.lib.with.ctil;

import java.util.ArrayList;

/** A grid of lines lines of width cells, indexed as GridIndex does. */
public class GridMath {
    private final int lines;
    private final int width;

    private GridMath(int lines, int width) {
        this.lines = lines;
        this.width = width;
    }

    public static GridMath of(int lines, int width) {
        return new GridMath(lines, width);
    }

    /** The indexes above, below, left and right of index that lie in the grid. */
    public ArrayList<Integer> neighbors(int index) {
        GridIndex grid = GridIndex.of(width);
        int column = grid.toColumn(index);
        int row = grid.toRow(index);
        ArrayList<Integer> list = new ArrayList<>();
        if (column > 0) list.add(grid.toIndex(column - 1, row));
        if (column < lines - 1) list.add(grid.toIndex(column + 1, row));
        if (row > 0) list.add(grid.toIndex(column, row - 1));
        if (row < width - 1) list.add(grid.toIndex(column, row + 1));
        return list;
    }
}

package com.lib.with.ctil;

/** Index = column * width + row, for lines of width cells. */
public class GridIndex {
    private final int width;

    private GridIndex(int width) {
        this.width = width;
    }

    public static GridIndex of(int width) {
        return new GridIndex(width);
    }

    public int toIndex(int column, int row) {
        return column * width + row;
    }

    public int toColumn(int index) {
        return index / width;
    }

    public int toRow(int index) {
        return index % width;
    }
}

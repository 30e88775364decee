/*
 * Holds one board cell's position and its changeable game data, and maps the cell's value to a
 * picture. Position is fixed at construction, while value, state, mark, group, phase, bonus and
 * the two offsets are written by setters. Some setters return the tile, so creating and setting
 * can be chained, as in new Tile(...).setValue(...). Chain code reuses these fields: a chain sets
 * every member's mark and offsets, and the last member's state and bonus.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.cont.SkinImages;
import com.lib.with.util.RandomUtil;
import com.mcu.game.make.ten.bomb.free.R;

/**
 * One grid cell. Column, row and cell index are fixed by the constructor; every other field is
 * changed through setters.
 */
public class Tile {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int KIND_DEFAULT = 0;

    int state;
    int value;
    int cellIndex;
    int column;
    int row;
    int group;
    /**
     * Compared with 1 by isMarked. Chain normalization writes STATE_OPEN, which is 1, so chained
     * tiles read as marked.
     */
    int mark;
    int bonus;
    int phase;
    /**
     * Offsets from the chain's last tile, set during chain normalization; they are zero for the
     * last tile itself.
     */
    int rowOffset;
    int columnOffset;
    Context context;

    private int getPhase() {
        return this.phase;
    }

    /**
     * Picks the jewel picture from the last decimal digit of the absolute value. So 23 and -13
     * both give num_jew3, and 0, 10 or 20 give num_jew0.
     */
    private int getJewelDrawable(int val) {
        int n = Math.abs(val);
        int digit = n % 10;
        if (digit == 1) return R.drawable.num_jew1;
        else if (digit == 2) return R.drawable.num_jew2;
        else if (digit == 3) return R.drawable.num_jew3;
        else if (digit == 4) return R.drawable.num_jew4;
        else if (digit == 5) return R.drawable.num_jew5;
        else if (digit == 6) return R.drawable.num_jew6;
        else if (digit == 7) return R.drawable.num_jew7;
        else if (digit == 8) return R.drawable.num_jew8;
        else if (digit == 9) return R.drawable.num_jew9;
        else return R.drawable.num_jew0;
    }

    public void resetPhase() {
        this.setPhase(0);
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void resetBonus() {
        this.setBonus(0);
    }

    public Tile(Context context, int column, int row, int cellIndex) {
        this.context = context;
        this.column = column;
        this.row = row;
        this.cellIndex = cellIndex;
    }

    public Tile setState(int state) {
        this.state = state;
        return this;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getRowOffset() {
        return rowOffset;
    }

    public int getColumnOffset() {
        return columnOffset;
    }

    public int getValue() {
        return value;
    }

    /**
     * Uses the same last-digit rule as the jewel lookup, but asks the current skin for the number
     * picture.
     */
    public int getDigitDrawable(int val) {
        int n = Math.abs(val);
        int digit = n % 10;
        return  SkinImages.getInstance(context).getNumberDrawable(digit);
    }

    /**
     * Builds a separate Tile with the same position and every changeable field. Only the context
     * is shared, so changing the copy leaves the original as it was.
     */
    public Tile copy() {
        Tile res = new Tile(context, column, row, cellIndex);
        res.setValue(value);
        res.setState(state);
        res.setGroup(group);
        res.setMark(mark);
        res.setBonus(bonus);
        res.setPhase(phase);
        res.setRowOffset(rowOffset);
        res.setColumnOffset(columnOffset);
        return res;
    }

    public int getRow() {
        return row;
    }

    public int getValueDigitDrawable() {
        return this.getDigitDrawable(this.value);
    }

    public int getGroup() {
        return group;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    public int getValueDrawable() {
        return this.getJewelDrawable(this.value);
    }

    public int getColumn() {
        return column;
    }

    public int getBonus() {
        return bonus;
    }

    public int getState() {
        return state;
    }

    public int getMark() {
        return mark;
    }

    public boolean hasPhase(int tilePhase) {
        return this.getPhase() == tilePhase;
    }

    public boolean isMarked() {
        return this.mark == 1;
    }

    public void setRowOffset(int rowOffset) {
        this.rowOffset = rowOffset;
    }

    public void setColumnOffset(int columnOffset) {
        this.columnOffset = columnOffset;
    }

    public Tile setValue(int value) {
        this.value = value;
        return this;
    }

    /**
     * Draws the value through RandomUtil.randomBetween with bounds 1 and max. The repository
     * passes a ceiling of at least 6.
     */
    public Tile randomizeValue(int max) {
        setValue(RandomUtil.getInstance().randomBetween(1, max));
        return this;
    }

    /**
     * Works like randomizeValue but uses the weighted draw, with 2 as its extra argument. Fresh
     * boards call it with 7.
     */
    public Tile randomizeValueAlt(int max) {
        setValue(RandomUtil.getInstance().randomBetweenWeighted(1, max, 2));
        return this;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void resetGroup() {
        this.setGroup(0);
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }
}

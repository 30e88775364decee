package com.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds the cells that addCell gives it, in a space of its own that it scales to its size. A drag
 * collects the cells it passes over, in order: onTouch(0, cells) each time one is added and
 * onTouch(1, cells) on release. The drawing marks the dragged and highlighted cells.
 */
public class ViewTouchCross extends View {
    public interface TouchCallback {
        void onTouch(int type, ArrayList<Cell> cells);
    }

    /** type 0 down, 1 move, 2 up; x and y in this view's pixels. */
    public interface PointerCallback {
        void onPointer(int type, int x, int y);
    }

    public static class Cell {
        final int index;
        final int x, y, touchRadius, halfSize, drawableId;

        Cell(int index, int x, int y, int touchRadius, int halfSize, int drawableId) {
            this.index = index;
            this.x = x;
            this.y = y;
            this.touchRadius = touchRadius;
            this.halfSize = halfSize;
            this.drawableId = drawableId;
        }

        public int getCellIndex() {
            return index;
        }
    }

    private final ArrayList<Cell> cells = new ArrayList<>();
    private final ArrayList<Cell> dragged = new ArrayList<>();
    private ArrayList<Integer> highlight;
    private TouchCallback touchCallback;
    private PointerCallback pointerCallback;
    private int slop;
    private float lastX, lastY;
    private boolean locked, dim;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewTouchCross(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves shorter than slop pixels from the last one handled are ignored. */
    public void setTouchCallback(int slop, TouchCallback callback) {
        this.slop = slop;
        touchCallback = callback;
    }

    public void setPointerCallback(PointerCallback callback) {
        pointerCallback = callback;
    }

    public void clearCells() {
        cells.clear();
        dragged.clear();
        invalidate();
    }

    /** A cell centred on x, y, hit within touchRadius and drawn halfSize around its centre. */
    public void addCell(int index, int value, int column, int row, int x, int y, int touchRadius, int halfSize, int drawableId) {
        cells.add(new Cell(index, x, y, touchRadius, halfSize, drawableId));
        invalidate();
    }

    /** Locked, touches are ignored; dim also veils the cells. */
    public void setLocked(boolean locked, boolean dim) {
        this.locked = locked;
        this.dim = dim;
        invalidate();
    }

    public void setHighlight(ArrayList<Integer> indexes) {
        highlight = indexes;
        invalidate();
    }

    private float spanX() {
        float span = 1;
        for (Cell c : cells) span = Math.max(span, c.x + c.halfSize);
        return span;
    }

    private float spanY() {
        float span = 1;
        for (Cell c : cells) span = Math.max(span, c.y + c.halfSize);
        return span;
    }

    private Cell hit(float px, float py) {
        float x = px * spanX() / getWidth(), y = py * spanY() / getHeight();
        for (Cell c : cells) {
            if (Math.hypot(x - c.x, y - c.y) <= c.touchRadius) return c;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || touchCallback == null) return false;
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragged.clear();
            lastX = x;
            lastY = y;
            pointer(0, x, y);
            collect(hit(x, y));
        } else if (action == MotionEvent.ACTION_MOVE) {
            pointer(1, x, y);
            if (Math.hypot(x - lastX, y - lastY) >= slop) {
                lastX = x;
                lastY = y;
                collect(hit(x, y));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pointer(2, x, y);
            if (action == MotionEvent.ACTION_UP && !dragged.isEmpty()) {
                touchCallback.onTouch(1, new ArrayList<>(dragged));
            }
            dragged.clear();
            invalidate();
        }
        return true;
    }

    private void pointer(int type, float x, float y) {
        if (pointerCallback != null) pointerCallback.onPointer(type, (int) x, (int) y);
    }

    private void collect(Cell cell) {
        if (cell != null && !dragged.contains(cell)) {
            dragged.add(cell);
            invalidate();
            touchCallback.onTouch(0, new ArrayList<>(dragged));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(getWidth() / spanX(), getHeight() / spanY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.WHITE);
        for (Cell c : cells) {
            if (highlight != null && highlight.contains(c.index)) canvas.drawCircle(c.x, c.y, c.touchRadius, paint);
        }
        for (Cell c : dragged) {
            Drawable image = getContext().getDrawable(c.drawableId);
            int half = c.halfSize / 3;
            image.setBounds(c.x - half, c.y - half, c.x + half, c.y + half);
            image.draw(canvas);
        }
        canvas.restore();
        if (locked && dim) canvas.drawColor(Color.argb(64, 0, 0, 0));
    }
}

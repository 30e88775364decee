package com.lib.with.ctil;

import android.text.TextUtils;

import com.lib.with.util.LogUtil;

import java.util.List;

/** Logs a list as lines of width cells. */
public class GridPrinter {
    private final int lines;
    private final int width;

    private GridPrinter(int lines, int width) {
        this.lines = lines;
        this.width = width;
    }

    public static GridPrinter of(int lines, int width) {
        return new GridPrinter(lines, width);
    }

    public void print(List<String> cells) {
        for (int i = 0; i < lines; i++) {
            LogUtil.logInfo(TextUtils.join(" ", cells.subList(i * width, Math.min(cells.size(), (i + 1) * width))));
        }
    }
}

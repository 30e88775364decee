package com.lib.with.ctil;

import java.util.ArrayList;

public class CommaSplitter {
    private final String text;

    private CommaSplitter(String text) {
        this.text = text;
    }

    public static CommaSplitter of(String text) {
        return new CommaSplitter(text);
    }

    public ArrayList<Integer> toIntegerList() {
        ArrayList<Integer> list = new ArrayList<>();
        for (String part : text.split(",")) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}

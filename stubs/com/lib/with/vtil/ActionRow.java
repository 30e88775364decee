package com.lib.with.vtil;

public class ActionRow {
    private ActionRow() {
    }

    /** What a row does when chosen. */
    public interface Action {
    }
}

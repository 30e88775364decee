package com.lib.fram.anim;

public class AnimBuilder {
    private final AnimSpec spec = new AnimSpec();

    private AnimBuilder() {
    }

    public static AnimBuilder create() {
        return new AnimBuilder();
    }

    /** Slides in over inSeconds, holds holdSeconds, slides out over outSeconds. */
    public AnimBuilder move(double inSeconds, double outSeconds, double holdSeconds) {
        spec.slide = true;
        spec.duration = inSeconds;
        spec.exit = outSeconds;
        spec.hold = holdSeconds;
        return this;
    }

    public AnimSpec build() {
        return spec;
    }
}

package com.favor.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.dit.list5.SettingDialog;

public class SoundPlayer {
    private static SoundPlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ToneGenerator generator;
    private boolean noAudio;
    private boolean paused;
    private long delayMs;

    private SoundPlayer() {
    }

    public static synchronized SoundPlayer getInstance(Context c) {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        instance.context = c;
        return instance;
    }

    public void playTouch() {
        play(ToneGenerator.TONE_PROP_BEEP, 100);
    }

    public void playPop() {
        play(ToneGenerator.TONE_PROP_BEEP2, 150);
    }

    public void playClick() {
        play(ToneGenerator.TONE_PROP_ACK, 120);
    }

    public void playFail() {
        play(ToneGenerator.TONE_PROP_NACK, 300);
    }

    public void playClear() {
        play(ToneGenerator.TONE_CDMA_CONFIRM, 300);
    }

    public SoundPlayer setDelay(double seconds) {
        delayMs = Math.max(0, Math.round(seconds * 1000));
        return this;
    }

    public void pauseAll() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
        if (generator != null) {
            generator.stopTone();
        }
    }

    public void resumeAll() {
        paused = false;
    }

    private void play(int tone, int durationMs) {
        long wait = delayMs;
        delayMs = 0;
        if (wait > 0) {
            handler.postDelayed(() -> start(tone, durationMs), wait);
        } else {
            start(tone, durationMs);
        }
    }

    private void start(int tone, int durationMs) {
        if (paused || context == null || !SettingDialog.isSoundOn(context)) {
            return;
        }
        if (generator == null && !noAudio) {
            try {
                generator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                noAudio = true; // no audio device
            }
        }
        if (generator != null) {
            generator.startTone(tone, durationMs);
        }
    }
}

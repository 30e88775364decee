package com.solvetro.alpha;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lib.with.util.Timers;

/**
 * TextView that reveals its text one character at a time. Once the whole
 * text is shown it can start a countdown whose progress is reported to a
 * listener.
 *
 * Listener (TextTyping.TypingListener):
 *   onProgress(value, finished)  - called on every countdown tick with
 *                                  loopCount minus the tick value, and with
 *                                  (0, true) when the countdown finishes.
 */
public class TextTyping extends TextView {

    // -------------------------------------------------------------------------
    // Listener interface
    // -------------------------------------------------------------------------
    public interface TypingListener {
        void onProgress(int countLeft, boolean isFinished);
    }

    /**
     * Null drops every progress call; startTyping replaces it even when the new text is null.
     */
    private TypingListener typingListener;

    // -------------------------------------------------------------------------
    // Text state
    // -------------------------------------------------------------------------

    /** Full target text to type out. */
    private CharSequence text;

    /** How many characters have been revealed so far. */
    private int typedCount;

    /** Milliseconds to wait between each character being revealed. */
    private long charDelayMs = 55;

    // -------------------------------------------------------------------------
    // Countdown control
    // -------------------------------------------------------------------------

    /**
     * Count passed to the countdown that starts after the text is shown.
     * 0 starts no countdown.
     */
    private int loopCount;

    /**
     * Seconds passed to the countdown together with loopCount.
     */
    private double pauseSec;

    // -------------------------------------------------------------------------
    // Internal handler
    // -------------------------------------------------------------------------
    private Handler handler = new Handler();

    /**
     * The running countdown, cancelled when typing is restarted or cancelled.
     */
    private Timers.Task loopTask;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public TextTyping(Context context) {
        super(context);
    }

    public TextTyping(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // -------------------------------------------------------------------------
    // Listener helper – single call site for all progress notifications
    // -------------------------------------------------------------------------
    public void notifyProgress(int countLeft, boolean isFinished) {
        if (typingListener != null) {
            typingListener.onProgress(countLeft, isFinished);
        }
    }

    // -------------------------------------------------------------------------
    // Core typing runnable
    // -------------------------------------------------------------------------
    private Runnable typeRunnable = new Runnable() {
        // Each run either reveals one more character or, once the text is complete, starts the
        // countdown. For "Hi" the runs show "", "H" and "Hi", and the fourth run starts the
        // countdown, since typedCount then equals length + 1.
        @Override
        public void run() {
            // The whole text has been shown: start the countdown, if any.
            if (typedCount >= text.length() + 1) {
                // With a count of 0 this class makes no listener call at all, so no (0, true) is
                // delivered.
                if (loopCount == 0) {
                    if (loopTask != null) {
                        loopTask.cancel();
                    }
                } else {
                    // Kept in loopTask so a later startTyping or cancelTyping can cancel it.
                    loopTask = Timers.countdown(pauseSec, loopCount).start(
                            new Timers.Task.Listener() {
                                @Override
                                public void onFinish() {
                                    notifyProgress(0, true);
                                }

                                @Override
                                public void onTick(int i) {
                                    // loopCount is read when the tick arrives, so with loopCount 3
                                    // a tick of 1 reports 2.
                                    notifyProgress(loopCount - i, false);
                                }
                            }
                    );
                }
            } else {
                // Reveal one more character.
                CharSequence next = text.subSequence(0, typedCount++);
                setText(next);

                // Schedule the next step.
                if (typedCount <= text.length() + 1) {
                    // After the increment typedCount is at most length + 1, so this holds after
                    // every reveal and the posts continue until the countdown branch runs.
                    handler.postDelayed(typeRunnable, charDelayMs);
                }
            }
        }
    };

    // -------------------------------------------------------------------------
    // Cancellation
    // -------------------------------------------------------------------------
    /**
     * Stops the typing and the countdown.
     */
    public void cancelTyping() {
        // Removes a pending step so no further character is revealed.
        handler.removeCallbacks(typeRunnable);
        if (loopTask != null) {
            loopTask.cancel();
        }
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Starts typing the text. Does nothing more than storing the settings
     * when the text is null.
     *
     * @param delaySec   Seconds to wait before the first character appears.
     * @param newText    The string to type out.
     * @param loopCount  Count for the countdown after typing (0 = no countdown).
     * @param pauseSec   Seconds passed to the countdown.
     * @param listener   Receives onProgress callbacks.
     */
    public void startTyping(double delaySec, CharSequence newText,
                            int loopCount, double pauseSec, TypingListener listener) {
        this.typingListener = listener;
        this.pauseSec = pauseSec;
        this.loopCount = loopCount;

        text = newText;
        if (text == null) return;

        // Ticks of an earlier countdown call notifyProgress, which reads the current listener and
        // loopCount, so without this cancel they would reach the new listener.
        if (this.loopTask != null) {
            this.loopTask.cancel();
        }

        typedCount = 0;
        setText("");
        // Drops a step still queued from a previous start; otherwise two post chains would advance
        // the shared counter and reveal characters at twice the rate.
        handler.removeCallbacks(typeRunnable);
        // Truncates to whole milliseconds: 0.5 s gives 500, so with the default 55 ms delay the
        // first run comes after 555 ms and shows an empty text.
        int delayCount = (int) (delaySec * 1000);
        handler.postDelayed(typeRunnable, charDelayMs + delayCount);
    }

    /**
     * Convenience wrapper: countdown count 1, 0 s.
     *
     * @param delaySec  Seconds to wait before typing begins.
     * @param newText   The string to type out.
     * @param listener  Receives onProgress callbacks.
     */
    public void startSimple(double delaySec, CharSequence newText, TypingListener listener) {
        startTyping(delaySec, newText, 1, 0, listener);
    }

    /**
     * Convenience wrapper: 0.5 s pre-delay, countdown count 1.
     *
     * @param newText   The string to type out.
     * @param pauseSec  Seconds passed to the countdown.
     * @param listener  Receives onProgress callbacks.
     */
    public void startWithPause(CharSequence newText, double pauseSec, TypingListener listener) {
        startTyping(0.5, newText, 1, pauseSec, listener);
    }

    /**
     * Convenience wrapper: 0.5 s pre-delay, countdown count 1 with 0.5 s.
     *
     * @param newText   The string to type out.
     * @param listener  Receives onProgress callbacks.
     */
    public void startDefault(CharSequence newText, TypingListener listener) {
        startTyping(0.5, newText, 1, 0.5, listener);
    }

    /**
     * Convenience wrapper: 0.5 s pre-delay, countdown count 1.
     *
     * @param newText   The string to type out.
     * @param pauseSec  Seconds passed to the countdown.
     * @param listener  Receives onProgress callbacks.
     */
    public void startPaused(CharSequence newText, double pauseSec, TypingListener listener) {
        // Same call as startWithPause.
        startTyping(0.5, newText, 1, pauseSec, listener);
    }

    /**
     * Convenience wrapper: 0.5 s pre-delay, no countdown.
     *
     * @param newText   The string to type out.
     * @param listener  Receives onProgress callbacks.
     */
    public void startNoLoop(CharSequence newText, TypingListener listener) {
        startTyping(0.5, newText, 0, 0, listener);
    }

    /**
     * Convenience wrapper: 0.5 s pre-delay with the given countdown.
     *
     * @param newText   The string to type out.
     * @param loopCount Count for the countdown after typing.
     * @param pauseSec  Seconds passed to the countdown.
     * @param listener  Receives onProgress callbacks.
     */
    public void startLooped(CharSequence newText, int loopCount, double pauseSec, TypingListener listener) {
        startTyping(0.5, newText, loopCount, pauseSec, listener);
    }

    /**
     * Sets the delay in milliseconds between each revealed character.
     *
     * @param charDelayMs  Milliseconds per character (default: 55).
     * @return this, for chaining.
     */
    public TextTyping setCharDelay(long charDelayMs) {
        // Read each time a step is posted, so a change while typing applies from the next
        // character on.
        this.charDelayMs = charDelayMs;
        return this;
    }

}

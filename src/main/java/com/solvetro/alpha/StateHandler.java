/*
 * Drives a TextTyping view from StepState values: starting a state types its label, optionally
 * with "##" replaced by a value, at 60 ms per character, using the state's delay, count and pause.
 * Countdown progress from the view comes back into update, which records the state, calls onEnd
 * when isStart is set and onStart when isEnd is set; subclasses supply both hooks. typing must be
 * set, by the constructor or setTyping, before any start method runs.
 */
package com.solvetro.alpha;

import android.content.Context;

public abstract class StateHandler {
	private static final int DEFAULT_CHAR_SPEED = 60;

	public Context context;
	public TextTyping typing;
	public StepState state;
	public StepState lastState;

	public StateHandler(Context context) {
		this.context = context;
	}

	public StateHandler(TextTyping typing) {
		this.typing = typing;
	}

	/**
	 * Start State Event
	 */
	public abstract void onStart();

	/**
	 * End State Event
	 */
	public abstract void onEnd();

	public boolean startIf(boolean onStatus, StepState state) {
		if (onStatus) {
			startState(state);
			return true;
		}
		return false;
	}

	public boolean startWithValueIf(boolean onStatus, StepState state, String value) {
		if (onStatus) {
			startWithValue(state, value);
			return true;
		}
		return false;
	}

	/**
	 * Progress from the typing view always arrives with isStart false, so only startNow, or a
	 * direct call, reaches onEnd here.
	 */
	public void update(final StepState state, boolean isStart, int secLeft, boolean isEnd) {
		this.state = state;
		if (isStart) {
			onEnd();
		}
		if (isEnd) {
			onStart();
		}
	}

	public void startNow(StepState state) {
		update(state,true,0,false);
	}

	public void startState(final StepState state) {
		startText(state, state.getLabel());
	}

	public void startText(final StepState step, String label) {
		typing.setCharDelay(DEFAULT_CHAR_SPEED)
				.startTyping(step.getDelay(), label, step.getCount(), step.getPause(), new TextTyping.TypingListener() {
					@Override
					public void onProgress(int secLeft, boolean isEnd) {
						update(step, false, secLeft, isEnd);
					}
				});
	}

	public void startWithValue(StepState state, String value) {
		startText(state, state.getLabel().replace("##", value));
	}

	public void setTyping(TextTyping typing) {
		this.typing = typing;
	}
}

/*
 * Holds the current StepState of a flow and the enabled flag derived from it, leaving to
 * subclasses how a transition is carried out and what createChain builds. advance and endClear do
 * nothing once an end state or Close is current, start skips when Start is already current, and
 * close always transitions. create must run first: until a state is set, current is null, isEnded
 * is false and getCurrentText cannot be called.
 */
package com.solvetro.alpha;

import android.content.Context;

import com.solvetro.act.GameScreen;
import com.solvetro.event.ComboEvents;

import java.util.ArrayList;

public abstract class StateMachine {
	protected StepState current;
	protected boolean enabled;
	protected Context context;
	protected GameScreen.GameViewFactory.GameViewHolder listener;

	protected StateMachine(Context context) {
		this.context = context;
	}

	public void close() {
		transition(StepState.Close);
	}

	public StateMachine setListener(GameScreen.GameViewFactory.GameViewHolder listener) {
		this.listener = listener;
		return this;
	}

	protected abstract ComboEvents.ComboEventFlow createChain();

	public void advance(StepState state) {
		if (!isEnded()) {
			transition(state);
		}
	}

	public abstract ComboEvents.ComboEventFlow transition(StepState state);

	public void endClear() {
		if (!isEnded()) {
			transition(StepState.EndClear);
		}
	}

	/**
	 * createChain runs first, so anything reacting to Create already finds what it builds.
	 */
	public void create() {
		createChain();
		transition(StepState.Create);
	}

	public void start() {
		if (!isAnyOf(StepState.Start)) {
			transition(StepState.Start);
		}
	}

	public String getCurrentText() {
		return current.getLabel();
	}

	public StepState getCurrent() {
		return current;
	}

	/**
	 * Compares by identity; with no targets the result is false.
	 */
	public boolean isAnyOf(StepState... targets) {
		ArrayList<StepState> list = new ArrayList<>();
		for (StepState state : targets) {
			list.add(state);
		}
		for (int i = 0; i < list.size(); i++) {
			if (current == list.get(i)) {
				return true;
			}
		}
		return false;
	}

	public boolean isEnded() {
		return current == StepState.EndClear || current == StepState.EndFail || current == StepState.EndTime || current == StepState.Close;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Every state change resets enabled from the state's enabledFlag, overriding an earlier
	 * setEnabled.
	 */
	public void setCurrent(StepState current) {
		this.current = current;
		if (current.getEnabledFlag() == 1) {
			this.enabled = true;
		} else {
			this.enabled = false;
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

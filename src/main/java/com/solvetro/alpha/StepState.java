package com.solvetro.alpha;

/**
 * States of a game flow. Each state carries the label typed for it and the
 * timings passed to {@link TextTyping} when it is shown.
 *
 * Each constant exposes:
 *   - getName()  – the code used to look the state up
 *   - getLabel() – the string to display (mirrors the name here)
 *   - getDelay() – seconds of delay before the label is revealed
 *
 * Use {@link #fromName(String)} to resolve a code string to its constant.
 */
public enum StepState {

	/**
	 * Every constant has delay 0, count 1 and pause 0, so each label starts typing after one
	 * character delay and ends in a countdown with count 1.
	 */
	Create("Create", "Create", 0d, 1, 0, 0),
	Start("Start", "Start", 0d, 1, 0, 0),

	/**
	 * The only constant with enabledFlag 1, so only entering UserInput sets StateMachine.enabled.
	 */
	UserInput("UserInput", "UserInput", 0d, 1, 0, 1),
	NoTouch("NoTouch", "NoTouch", 0d, 1, 0, 0),

	EndFail("EndFail", "EndFail", 0d, 1, 0, 0),
	EndTime("EndTime", "EndTime", 0d, 1, 0, 0),
	EndClear("EndClear", "EndClear", 0d, 1, 0, 0),

	Close("Close", "Close", 0d, 1, 0, 0);

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	/** Code used to look the state up. */
	private String name;

	/** String displayed to the user; "##" can be replaced with a value. */
	private String label;

	/** Seconds to wait before the label is revealed. */
	private double delaySec;

	/**
	 * Passed to TextTyping as the countdown count.
	 */
	private int loopCount;

	private double pauseSec;

	/** 1 marks the state as enabled when it becomes current. */
	private int enabledFlag;

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------

	StepState(String name, String label, double delaySec, int loopCount, double pauseSec, int enabledFlag) {
		this.name = name;
		this.label = label;
		this.delaySec = delaySec;
		this.loopCount = loopCount;
		this.pauseSec = pauseSec;
		this.enabledFlag = enabledFlag;
	}

	// -------------------------------------------------------------------------
	// Helpers
	// -------------------------------------------------------------------------

	/**
	 * Resolves a code string to its matching constant.
	 *
	 * @param s the code to look up
	 * @return the matching {@link StepState}, or {@code null} if not found
	 */
	public static StepState fromName(String s) {
		for (StepState state : StepState.values()) {
			// Case-sensitive; a null code matches nothing and yields null.
			if (state.name.equals(s)) return state;
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return loopCount;
	}

	public double getDelay() {
		return delaySec;
	}

	public double getPause() {
		return pauseSec;
	}

	public int getEnabledFlag() {
		return enabledFlag;
	}

	public String getLabel() {
		return label;
	}

}

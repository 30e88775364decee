/*
 * Stores one game speed value in preferences under gameSpeedSec and turns it into animation
 * timings and a speed label. getInstance keeps a single SpeedHolder and refreshes its context on
 * every call. nextSpeed steps through the values 15, 13, 10, 8 and 5 in a ValueCycle whose
 * position starts at the stored value.
 */
package com.solvetro.event;

import android.content.Context;

import com.comm.init.PrefManager;
import com.lib.with.util.NumUtil;
import com.lib.with.util.ValueCycle;

public class SpeedSettings {
	private static SpeedSettings instance;
	private static SpeedHolder holder;

	private SpeedSettings() {
	}

	private SpeedHolder createHolder(Context context) {
		return new SpeedHolder(context);
	}

	public static SpeedHolder getInstance(Context context) {
		if (instance == null) {
			instance = new SpeedSettings();
		}
		if (holder == null) {
			// SpeedHolder is an inner class, so it needs the SpeedSettings instance created just
			// above.
			holder = instance.createHolder(context);
		}
		holder.setContext(context);
		return holder;
	}

	public static final int SPEED_A = 15;
	public static final int SPEED_B = 13;
	public static final int SPEED_C = 10;
	public static final int SPEED_D = 8;
	public static final int SPEED_E = 5;


	public class SpeedHolder {
		Context context;

		ValueCycle.Cycle speedTable;

		private SpeedHolder(Context context) {
			this.context = context;
			speedTable = ValueCycle.create()
					.add(SPEED_A).add(SPEED_B).add(SPEED_C).add(SPEED_D)
					.add(SPEED_E);

			this.speedTable.select(getSpeedSec());
		}

		/**
		 * Stored value divided by 10: 10 gives 1.0 and 15 gives 1.5, so getMoveIn at 15 is 1.05.
		 */
		private double getBaseSpeed() {
			return getSpeedSec() / 10d;
		}

		public SpeedHolder nextSpeed() {
			setSpeedSec(speedTable.next());
			return this;
		}

		/**
		 * At the default of 10 these give 0.3 for merge and combo, 0.2 for drop and 0.1 for
		 * effects.
		 */
		public double getMergeDelay() {
			return getBaseSpeed() * 0.3d;
		}

		public double getDropDelay() {
			return getBaseSpeed() * 0.2d;
		}

		public double getComboDelay() {
			return getBaseSpeed() * 0.3d;
		}

		public double getEffectDuration() {
			return getBaseSpeed() * 0.1d;
		}

		public double getMoveIn() {
			return getBaseSpeed() * 0.7d;
		}

		public double getMoveOut() {
			return getBaseSpeed() * 0.6d;
		}

		public double getFactorG() {
			return getBaseSpeed() * 1.0d;
		}

		/**
		 * Falls back to SPEED_C when nothing is stored.
		 */
		public int getSpeedSec() {
			return PrefManager.getInstance(this.context).getInt("gameSpeedSec", SPEED_C);
		}

		/**
		 * Larger stored values mean longer delays but a smaller label: (20 - value) / 10 gives 1.0
		 * for 10, 0.5 for 15 and 1.5 for 5 before formatting.
		 */
		public String getSpeedLabel() {
			double speed = (20 - getSpeedSec()) / 10d;
			return "x" + NumUtil.of(speed).format(1);
		}

		public void setSpeedSec(int sec) {
			PrefManager.getInstance(this.context).putInt("gameSpeedSec", sec);
		}

		protected void setContext(Context context) {
			this.context = context;
		}
	}

}

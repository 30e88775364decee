/*
 * Game body holding the start button and the touch area whose line acts as the game timer.
 * setEvent drives the opening steps: Create animates the start button and starts the flow when the
 * animation ends, and Start hands the state to the touch body and moves the flow on to UserInput.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.StepState;
import com.solvetro.event.ComboEvents;
import com.solvetro.event.SpeedSettings;
import com.lib.fram.anim.AnimBuilder;
import com.lib.view.views.SubView;
import com.lib.with.vtil.GroupView;
import com.mcu.game.make.ten.bomb.free.R;

public class StartBarFactory {
	private StartBarFactory() {
	}

	public static StartBar create(Context context, ViewGroup root) {
		return new StartBar(context, root);
	}

	public static class StartBar extends SubView {
		ComboEvents.ComboEventFlow event;
		GroupView.Holder startButton;
		StartListener listener;
		BodyTouchFactory.BodyTouchView bodyTouch;

		private StartBar(Context context, ViewGroup group) {
			super(context, group, R.layout.game_body);
			bodyTouch = BodyTouchFactory.createBody(ctx, layout);
			startButton = GroupView.find(ctx, layout, R.id.groStart)
				.init();
		}

		private void notifyListener(int action) {
			if (listener != null)
				listener.onStart(action);
		}

		// one "O" per character of the given text
		private String maskOf(String guide) {
			// For example, "abc" gives "OOO".
			String ret = "";
			for (int i = 0; i < guide.length(); i++) {
				ret += "O";
			}
			return ret;
		}

		public void pauseBar() {
			bodyTouch.pauseLine();
		}

		public void resumeBar() {
			bodyTouch.resumeLine();
		}

		public StartBar setListener(StartListener listener) {
			this.listener = listener;
			return this;
		}

		public void setEvent(ComboEvents.ComboEventFlow event) {
			this.event = event;

			// In Create, the start button moves in and out in the speed setting's times, and the
			// flow begins only when that animation ends.
			if (event.isAnyOf(StepState.Create)) {
				// The move-in and move-out times come from the current speed setting, so changing
				// speed changes how long this takes.
				startButton.animate(AnimBuilder.create()
						.move(SpeedSettings.getInstance(ctx)
							.getMoveIn(), SpeedSettings.getInstance(ctx)
							.getMoveOut(), 0.3)
						.build(),
					new GroupView.Holder.OnAnimEndListener() {
						@Override
						public boolean onEnd() {
							// Uses the stored field instead of the parameter, so it starts the
							// flow most recently passed to setEvent.
							StartBar.this.event.start();
							return false;
						}
					});
			} else if (event.isAnyOf(StepState.Start)) {
				// The touch body sees Start here, before the flow moves on to UserInput; the call
				// below then reports the state again.
				bodyTouch.onStateChanged(event);
				event.transition(StepState.UserInput);

			} else if (event.isAnyOf(StepState.EndFail)) {
			} else if (event.isAnyOf(StepState.EndClear)) {
			}
			// Every state, including Create and the end states, reaches the touch body here.
			bodyTouch.onStateChanged(event);
		}

		public interface StartListener {
			public void onStart(int action);
		}
	}

}

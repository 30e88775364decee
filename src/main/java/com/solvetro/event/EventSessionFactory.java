/*
 * Connects a game view holder to a ComboEventFlow and types out each state the flow enters. begin
 * sets the typing view, builds the flow with a listener that calls startNow, and then calls
 * create. Each fired state reaches update with isStart true, which types its label and hands the
 * flow to the view holder. Typing progress comes back with isStart false, so it is only logged.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.GameScreen;
import com.solvetro.alpha.StateHandler;
import com.solvetro.alpha.StepState;
import com.lib.with.util.LogUtil;

public class EventSessionFactory {
	private EventSessionFactory() {
	}

	public static EventSession create(Context context) {
		return new EventSession(context);
	}

	public static class EventSession extends StateHandler {
		private GameScreen.GameViewFactory.GameViewHolder listener;
		private ComboEvents.ComboEventFlow flow;

		private EventSession(Context context) {
			super(context);
		}

		private void notifyFlow(ComboEvents.ComboEventFlow flow) {
			if (flow == null) {
				flow = this.flow;
			}
			if (listener != null) {
				listener.setEvent(flow);
			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onEnd() {

		}

		@Override
		public void update(StepState step, boolean isStart, int secLeft, boolean isEnd) {
			super.update(step, isStart, secLeft, isEnd);
			LogUtil.logInfo("onEvent", step.getName(), "isStart: " + isStart, "secLeft: " + secLeft, "isEnd: " + isEnd);

			if (startIf(isStart, step)) {
				notifyFlow(flow);
			}
		}

		public EventSession begin(GameScreen.GameViewFactory.GameViewHolder listener) {
			this.listener = listener;
			setTyping(listener.getTextTyping());

			// flow is assigned before create runs, so notifyFlow already has it when the Create
			// state fires.
			flow = ComboEvents.create(this.context).setup(this.listener, new ComboEvents.ComboEventFlow.ComboEventListener() {
				@Override
				public void onFire(StepState step, int value) {
					startNow(step);
				}
			});
			flow.create();

			return this;
		}

		public ComboEvents.ComboEventFlow getFlow() {
			return flow;
		}
	}
}

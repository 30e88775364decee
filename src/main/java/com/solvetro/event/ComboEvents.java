/*
 * Builds the combo flow: a StateMachine whose transitions set the current state and report it,
 * with param 0, to one ComboEventListener, and whose chain is a ComboChain builder created and
 * initialized in createChain. Game-side calls consult the chain to choose the next state:
 * userInput enters UserInput only when a chain exists, and endFlow picks the state that closes a
 * move.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.GameScreen;
import com.solvetro.alpha.StateMachine;
import com.solvetro.alpha.StepState;
import com.solvetro.score.ScoreDisplay;
import com.solvetro.score.ScoreManager;

public class ComboEvents {
	/**
	 * Rows of the grid, the stage size being the other dimension, for neighbour lookups and
	 * printing.
	 */
	public static final int ROWS = 5;

	private ComboEvents() {
	}

	public static ComboEventFlow create(Context context) {
		return new ComboEventFlow(context);
	}

	public static class ComboEventFlow extends StateMachine {
		ComboEventListener eventListener;

		ComboChain.ComboChainBuilder chain;

		public ComboEventFlow(Context context) {
			super(context);
		}

		private void fire(StepState step, int param) {
			if (eventListener != null) {
				eventListener.onFire(step, param);
			}
		}

		@Override
		protected ComboEventFlow createChain() {
			ComboChain.ComboChainBuilder.ComboChainListener comboListener = new ComboChain.ComboChainBuilder.ComboChainListener() {
				@Override
				public void onChain(StepState step) {
				}
			};

			chain = ComboChain.createBuilder(context)
					.setListener(comboListener)
					.initialize();

			return this;
		}

		@Override
		public ComboEventFlow transition(StepState next) {
			setCurrent(next);
			fire(next, 0);

			return this;
		}

		public ComboEventFlow setup(GameScreen.GameViewFactory.GameViewHolder viewHolder, ComboEventListener listener) {
			this.eventListener = listener;
			setListener(viewHolder);
			return this;
		}

		/**
		 * Order matters: isClear runs first and also saves tile values. A board with no chain
		 * gives EndFail, a newly reached aim gives EndClear, and otherwise play stays at
		 * UserInput. Nothing happens once an end state is current.
		 */
		public void endFlow() {
			if (!isEnded()) {
				StepState current = StepState.UserInput;
				if (chain.isClear()) {
					current = StepState.EndFail;
				} else if (chain.checkLevelUp()) {
					current = StepState.EndClear;
				}
				transition(current);
			}
		}

		public void userInput() {
			// hasCombo also marks the chain it finds with phase 1.
			if(chain.hasCombo()){
				transition(StepState.UserInput);
			}
		}

		/**
		 * Clears per-tile move state on the same Tile objects the chain keeps, so the next round
		 * starts from unmarked tiles at zero offset.
		 */
		public void resetAndSave(int level) {
			for (int i = 0; i < chain.getItems().size(); i++) {
				chain.getItems().get(i).resetGroup();
				chain.getItems().get(i).resetBonus();
				chain.getItems().get(i).resetPhase();
				chain.getItems().get(i).setMark(0);
				chain.getItems().get(i).setRowOffset(0);
				chain.getItems().get(i).setColumnOffset(0);
			}

			ScoreManager.getStore(this.context).saveLevel(level);
		}

		/**
		 * Needs setup or setListener first; listener is null until then.
		 */
		public void flush() {
			listener.onUpdate();
		}

		public void addScore(int score) {
			ScoreDisplay.get(context).showScore(ScoreDisplay.get(context).getScore() + score);
		}

		public ComboChain.ComboChainBuilder getChain() {
			return chain;
		}


		public interface ComboEventListener {
			void onFire(StepState step, int param);
		}
	}
}

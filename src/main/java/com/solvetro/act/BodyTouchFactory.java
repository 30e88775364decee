/*
 * Drives the board view of a touch-chain round. It builds one number view and one effect view per
 * cell and forwards touches from a TouchCrossView into the shared ComboEvents flow. A valid chain
 * goes to applyMove, which redraws the numbers and starts the explosion, score and reveal steps.
 * scheduleReveal then applies the combo, drops tiles and calls advanceMove, which loops back into
 * applyMove for each follow-up chain or ends the flow. The eventState field, shared by every
 * callback, is assigned only in applyMove and onStateChanged, so one of them must run before touch
 * or tick callbacks arrive.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.anim.EffectAnimator;
import com.comm.view.ViewTouchCross;
import com.solvetro.alpha.StepState;
import com.solvetro.event.ComboEvents;
import com.solvetro.event.SpeedSettings;
import com.solvetro.game.ChainFactory;
import com.solvetro.game.Tile;
import com.solvetro.game.TileRepository;
import com.solvetro.score.StageManager;
import com.favor.sound.SoundPlayer;
import com.lib.fram.anim.AnimSpec;
import com.lib.with.util.Delay;
import com.lib.with.util.ResourceFinder;
import com.lib.with.vtil.ViewFinder;
import com.mcu.game.make.ten.bomb.free.R;

import java.util.ArrayList;

public class BodyTouchFactory {
	
	private BodyTouchFactory() {}
	public static BodyTouchView createBody(Context c, ViewGroup g) { return new BodyTouchView(c, g); }
	
	public static class BodyTouchView extends com.lib.view.views.BaseView{
		public interface MoveListener { void onSelected(int t); }
		
		MoveListener listener;
		ComboEvents.ComboEventFlow eventState;
		SpeedSettings.SpeedHolder speed;
		
		ArrayList<ViewFinder.Holder> numberViews = new ArrayList<>();
		private ArrayList<ViewFinder.Holder> effectViews = new ArrayList<>();
		/**
		 * Field initializers run after the super constructor returns, so this lookup sees the
		 * context and root left by the BaseView constructor.
		 */
		ViewFinder.Holder comboView = ViewFinder.wrap(context, root, R.id.groCombo);
		
		TouchCrossFactory.TouchCrossView touchCross;
		com.comm.view.TimeLine.Bar lineBar;
		
		/**
		 * Chains in the current move: set to 1 when a touched chain is committed and raised by
		 * advanceMove for each follow-up chain.
		 */
		int comboCount;
		private BodyTouchView(Context c, ViewGroup g) {
			super(c, g, R.layout.game_body_touch);
			
			int r = StageManager.getStore(context).getCurrentStage().getSize();
			
			// Row groups past the stage size are hidden: r = 6 keeps groRow5 but hides groRow6 and
			// groRow7, and r of 8 or more hides none.
			if(5 >= r) ViewFinder.wrapGroup(context, this.root, R.id.groRow5).hide();
			if(6 >= r) ViewFinder.wrapGroup(context, this.root, R.id.groRow6).hide();
			if(7 >= r) ViewFinder.wrapGroup(context, this.root, R.id.groRow7).hide();
			
			// Five cells per row, found by generated id names: r = 6 wraps groNumber0 to
			// groNumber29 and the matching groEffect views, so index i is the cell index used by
			// the other methods.
			for(int i = 0; i < r * 5; i++){
				this.numberViews.add(ViewFinder.wrap(context, this.root, ResourceFinder.getInstance(context).getId("groNumber" + i)));
				com.comm.init.ViewInitializer.getInstance(context).apply(this.numberViews.get(i));
				this.numberViews.get(i).setTextStyle(3).setOutline(3);
				
				this.effectViews.add(ViewFinder.wrap(context, this.root, ResourceFinder.getInstance(context).getId("groEffect" + i)));
				com.comm.init.ViewInitializer.getInstance(context).apply(this.effectViews.get(i));
				this.effectViews.get(i).setTextStyle(3);
			}
			
			touchCross = TouchCrossFactory.create(context, root).setListener(new TouchCrossFactory.TouchCrossView.TouchListener() {
				@Override public void onTouch(int t, ArrayList<ViewTouchCross.Cell> u) {
					ChainFactory.TileChain c = eventState.getChain().prepareTouch(u).getCombo();
					// Type 0 bounces the last cell of the prepared chain with a touch sound; type
					// 1 commits the chain only when validateChain returns a positive value.
					if(0 == t){
						SoundPlayer.getInstance(context).playTouch();
						animateNumber(c.getLastCellIndex());
					} else if(1 == t){
						if(0 < c.validateChain()) { comboCount = 1; applyMove(eventState, c); }
					}
				}
			});
			
			lineBar = com.comm.view.TimeLine.create(context, root, R.id.viewLine).setListener(new com.comm.view.TimeLine.Bar.Listener() {
				@Override public void onTick(int i, double u) {
					// Ends the round on a tick with i equal to 0 unless the flow has already
					// ended; the banner shows only on a tick where u is exactly 30.0.
					if(0 == i && !eventState.isEnded()) eventState.transition(StepState.EndTime);
					if(30.0 == u) { comboView.setText("Time's Up!"); comboView.play(AnimSpec.create().setDuration(3.0).setDistance(100), null); }
				}
			});
			
			speed = SpeedSettings.getInstance(context);
			com.comm.init.ViewInitializer.getInstance(context).apply(comboView);
		}
		
		/**
		 * Waits the merge delay, applies the combo and redraws, then drops each tile with a
		 * positive group and hands the chain to advanceMove once the drops are under way.
		 */
		private void scheduleReveal(final ChainFactory.TileChain chain) {
			Delay.after(speed.getMergeDelay()).then(new Delay.Task.Callback() {
				@Override public void onRun() {
					eventState.getChain().applyCombo();
					
					onStateChanged(eventState);
					ArrayList<Tile> t = eventState.getChain().getItems();
					double max = 0.0;
					for(int i = 0; i < t.size(); i++) { if(0 < t.get(i).getGroup()){
						// Higher groups start later. With a drop delay of 0.3, group 3 waits
						// 0.3 + 3 * 0.05 = 0.45.
						double delay = speed.getDropDelay() + t.get(i).getGroup() * 0.05;
						if(max < delay) max = delay;
						com.comm.anim.TileAnimator.getInstance(context).drop(numberViews.get(i), delay, t.get(i).getGroup(), null); }
					}
					// Starts 0.2 before the latest drop start delay, so with group 3 at 0.45 this
					// waits 0.25; if no tile has a positive group, max stays 0.0.
					Delay.after(max - 0.200).then(new Delay.Task.Callback() {
						@Override public void onRun() { advanceMove(chain); }
					});
				}
			});
		}
		
		private void playPieceAnims(ChainFactory.TileChain chain) {
			// 터지는 애니메이션
			ArrayList<Tile> t = chain.getTiles();
			// Views are picked by each tile's cell index, not by its position in the chain's list.
			for(int i = 0; i < t.size(); i++) { if(t.get(i).isMarked()) {
				// Marked tiles with both offsets 0 get no explosion.
				if(0 == t.get(i).getRowOffset() && 0 == t.get(i).getColumnOffset()) { }
				else com.comm.anim.TileAnimator.getInstance(context).explode(numberViews.get(t.get(i).getCellIndex()), speed.getEffectDuration(), t.get(i).getRowOffset(), t.get(i).getColumnOffset(), null);
			}}
		}
		
		private void showScoreAndCombo(final ChainFactory.TileChain chain) {
			// Runs after the drop delay: the score pop uses the chain's last tile and its bonus,
			// and the banner appears only from the second chain on, as "3 Combo!" when comboCount
			// is 3.
			Delay.after(speed.getDropDelay()).then(new Delay.Task.Callback() { @Override public void onRun() {
				if(0 < chain.getTiles().size()){
					Tile t = chain.getTiles().get(chain.getTiles().size() - 1);
					EffectAnimator.getInstance(context).popScore(effectViews.get(t.getCellIndex()).setText("+" + t.getBonus()).setDigitImage(t.getValueDigitDrawable()), speed.getEffectDuration(), null);
				}
				if(1 < comboCount) {
					comboView.setText(comboCount + " Combo!"); comboView.play(AnimSpec.create().setDistance(100), null); }
			} });
		}
		
		private void notifyTouch(int t) { if(null != listener) listener.onSelected(t); } 
		
		private void refreshNumbers() {
			ArrayList<Tile> t = eventState.getChain().getItems();
			int baseVal = eventState.getChain().findMaxValue();
			
			// Items are indexed by view position, so the chain must hold at least as many items as
			// there are number views.
			for(int i = 0; i < numberViews.size(); i++) {
				numberViews.get(i).setBackground(t.get(i).getValueDrawable()).setText("" + t.get(i).getValue());
				// Mark 2 flashes once and is reset to 0, so later refreshes do not flash that tile
				// again.
				if(2 == t.get(i).getMark()){ EffectAnimator.getInstance(context).flash(numberViews.get(i), null); t.get(i).setMark(0); }
				// Tiles equal to the board maximum get a num_max overlay picked by the last digit,
				// so 12 uses num_max2; other tiles get the hint overlay only while in phase 1.
				if(t.get(i).getValue() == baseVal) { numberViews.get(i).setOverlay(ResourceFinder.getInstance(context).getDrawableId("num_max" + (t.get(i).getValue() % 10))); }
				else numberViews.get(i).setOverlay(t.get(i).hasPhase(1) ? R.drawable.num_hint : R.drawable.empty);
			}
		}
		
		// Chains that form after the drop keep the combo going; otherwise the move ends.
		final void advanceMove(ChainFactory.TileChain chain) {
			// Scores the chain's last value before searching the updated board for a follow-up
			// combo.
			eventState.addScore(chain.getLastValue());
			final ChainFactory.TileChain next = eventState.getChain().findCombo().getCombo();
			if(null != next && !next.isEmpty()) {
				comboCount++;
				Delay.after(speed.getComboDelay()).then(new Delay.Task.Callback() {
					@Override public void onRun() { applyMove(eventState, next); }
				});
			} else eventState.endFlow();
		}
		
		public void pauseLine() { lineBar.pause(); }
		public void resumeLine() { lineBar.resume(); }
		
		public BodyTouchView setListener(MoveListener t) { listener = t; return this; }
		
		public void applyMove(ComboEvents.ComboEventFlow r, ChainFactory.TileChain c) {
			eventState = r;
			// Input is held in NoTouch while the move plays; a chain of fewer than two tiles goes
			// straight back to UserInput. For a real chain, the explosion, score and reveal steps
			// start together, each waiting on its own speed delay.
			if(!r.isEnded()) r.transition(StepState.NoTouch);
			if(2 <= c.getTiles().size()) {
				r.getChain().resetItems();
				refreshNumbers();
				SoundPlayer.getInstance(context).setDelay(0.200).playPop();
				playPieceAnims(c); showScoreAndCombo(c); scheduleReveal(c);
			} else if(!r.isEnded()) r.transition(StepState.UserInput);
		}
		
		public void onStateChanged(ComboEvents.ComboEventFlow r) {
			eventState = r;
			// Create leaves the timer alone; Start runs the bar with the stored time limit and any
			// End state stops it, while cells and numbers are redrawn in every state.
			if(!eventState.isAnyOf(StepState.Create)) {
				if(eventState.isAnyOf(StepState.Start)) lineBar.start(TileRepository.getStore(context).getTimeLimit());
				else if(eventState.isAnyOf(StepState.EndTime) || eventState.isAnyOf(StepState.EndFail) || eventState.isAnyOf(StepState.EndClear)) lineBar.stop();
		}
			touchCross.refreshCells(eventState);
			refreshNumbers();
		}
		
		public void animateNumber(int t) { EffectAnimator.getInstance(context).bounce(numberViews.get(t), 0.000, null); }
		
	}
}

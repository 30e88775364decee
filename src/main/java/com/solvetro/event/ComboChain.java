/*
 * Keeps the tile grid for the current game and applies the combo rules to it: it finds chains of
 * equal-valued neighbouring tiles, raises a chain's last tile by one, lets values fall into marked
 * slots, and checks for a level-up or a board with no chains left. initialize must come first,
 * because it loads the stage and items that every other method reads. prepareTouch or findCombo
 * then sets combo, which applyCombo needs non-null. It also moves score and gold between
 * ScoreDisplay, ScoreManager and GoldManager on save and restore.
 */
package com.solvetro.event;

import android.content.Context;

import com.comm.view.ViewTouchCross;
import com.solvetro.alpha.StepState;
import com.solvetro.game.ChainFactory;
import com.solvetro.game.Tile;
import com.solvetro.game.TileRepository;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ScoreManager;
import com.solvetro.score.ScoreDisplay;
import com.solvetro.score.StageManager;
import com.lib.with.ctil.GridMath;
import com.lib.with.ctil.GridPrinter;
import com.lib.with.util.LogUtil;

import java.util.ArrayList;

public class ComboChain {
	private ComboChain() {
	}

	public static ComboChainBuilder createBuilder(Context context) {
		return new ComboChainBuilder(context);
	}

	public static class ComboChainBuilder {
		Context context;

		ComboChainListener listener;

		ArrayList<Tile> items;
		StageManager.StageInfo stage;
		ChainFactory.TileChain combo;
		/**
		 * Only gates the debug grid prints and drop logs; false by default.
		 */
		boolean enabled = false;

		int reachedAim;
		private ComboChainBuilder(Context context) {
			this.context = context;
		}

		private void notifyListener(StepState step) {
			if (listener != null) {
				listener.onChain(step);
			}
		}

		/**
		 * Depth-first growth from idx over its grid neighbours. A neighbour joins when its value
		 * equals that of the last added tile and no tile in combo has its cell index, so all tiles
		 * share the start value and each cell appears once. combo must hold at least one tile.
		 */
		private void collectChain(int idx, ArrayList<Tile> combo) {
			ArrayList<Integer> neighbors = GridMath.of(stage.getSize(), ComboEvents.ROWS).neighbors(idx);

			for (int i = 0; i < neighbors.size(); i++) {
				// count is read again on each pass because the recursive call grows combo; by
				// induction the last tile always holds the start value.
				int count = combo.size();
				int lastVal = combo.get(count - 1).getValue();
				int newVal = items.get(neighbors.get(i)).getValue();
				if (lastVal == newVal) {
					boolean found = false;
					for (int m = 0; m < combo.size(); m++) {
						int newIndex = items.get(neighbors.get(i)).getCellIndex();
						int oldIndex = combo.get(m).getCellIndex();
						if (oldIndex == newIndex) {
							found = true;
							break;
						}
					}

					if (!found) {
						combo.add(items.get(neighbors.get(i)));
						collectChain(neighbors.get(i), combo);
					}
				}
			}
		}

		public ComboChainBuilder findCombo() {
			// The previous combo's last cell index is the start index, so a combo must exist, for
			// example from prepareTouch.
			int i = combo.getLastCellIndex();
			ArrayList<Tile> tiles = new ArrayList<>();
			tiles.add(items.get(i));
			collectChain(i, tiles);

			// A start tile with no matching neighbour leaves combo null, so findCombo or
			// applyCombo cannot run again until combo is rebuilt.
			combo = null;
			if (tiles.size() >= 2) {
				combo = ChainFactory.getBuilder(context).buildFromTiles(tiles, items).getChain();
			}

			return this;
		}

		public interface ComboChainListener {
			void onChain(StepState step);
		}

		public ComboChainBuilder setListener(ComboChainListener listener) {
			this.listener = listener;
			return this;
		}

		public ComboChainBuilder applyCombo() {
			if (enabled) {
				ArrayList<String> list = new ArrayList<>();

				for (int i = 0; i < items.size(); i++) {
					list.add(items.get(i).getValue()+"");
				}

				GridPrinter.of(stage.getSize(), ComboEvents.ROWS).print(list);
			}

			// Needs a non-null combo. Only the last tile of a chain of two or more is raised by 1
			// and marked 2; its cell index is its index in items.
			ArrayList<Tile> result = combo.getTiles();
			for (int i = 0; i < result.size(); i++) {
				int index = result.get(i).getCellIndex();
				if(result.size() >= 2 && i==result.size()-1){
					items.get(index).setMark(2);
					int newVal = items.get(index).getValue()+1;
					items.get(index).setValue(newVal);
				}
			}

			int maxVal = findMaxValue();
			// The new tiles sit at the lowest indices of qTiles, ahead of the board tiles, so they
			// are the first sources for the fall below.
			ArrayList<Tile> qTiles = TileRepository.getStore(context).createTiles(maxVal);

			for (int i = 0; i < items.size(); i++) {
				qTiles.add(items.get(i));
			}

			// Scanning from the highest index down, each unmarked tile whose entry five later is
			// marked hands its value to the furthest marked tile of that run, spaced by five, and
			// becomes marked itself. Example: with 10 marked and 0 and 5 not, i=5 copies into 10
			// and is marked; then i=0 sees 5 marked and 10 not, so it copies into 5. Values move
			// one step of five, and tile 0 ends up marked.
			for (int i = qTiles.size()-1; i >= 0; i--) {
				int s = i+5;
				if(qTiles.get(i).isMarked() || s>=qTiles.size() || !qTiles.get(s).isMarked()){
					continue;
				}

				// Walk the run of marked tiles below i in steps of 5.
				int t = s+5;
				int recycle = 1;
				while (t<qTiles.size() && qTiles.get(t).isMarked()){
					t += 5;
					recycle++;
				}
				int last = t - 5;

				qTiles.get(i).setMark(1);

				qTiles.get(last).setMark(0);
				qTiles.get(last).setGroup(recycle);
				qTiles.get(last).setValue(qTiles.get(i).getValue());
			}

			// Entries from position items.size() onward go back into items starting at index 0;
			// when createTiles returns as many tiles as items holds, each board tile returns to
			// its own index with its new value.
			for (int i = 0; i < qTiles.size(); i++) {
				if(i<items.size()){
					continue;
				}
				items.set(i-items.size(),qTiles.get(i));
			}

			// Each tile left in state 1 is cleared, and combo's last cell index becomes its
			// landing index, which the next findCombo starts from.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getState() == 1){
					combo.setLastCellIndex(combo.getLandingIndex());
					items.get(i).setState(0);
					if(enabled){
						LogUtil.logDebug(items.get(i).getCellIndex(),"==> drop", items.get(i).getGroup(),combo.getLandingIndex());
					}
				}
			}

			if (enabled) {
				ArrayList<String> list = new ArrayList<>();

				for (int i = 0; i < items.size(); i++) {
					list.add(items.get(i).getValue()+"");
				}

				GridPrinter.of(stage.getSize(), ComboEvents.ROWS).print(list);
			}

			return this;
		}

		/**
		 * Converts the displayed score into gold via addScoreGold, shows the resulting gold, and
		 * stores the score before refreshing ScoreManager.
		 */
		public void saveScore(){
			int score = ScoreDisplay.get(context).getScore();
			int next = GoldManager.getStore(context).addScoreGold(score);

			ScoreDisplay.get(context).showGold(next);
			ScoreManager.getStore(context).setScore(score);

			ScoreManager.getStore(context).refresh();
		}

		/**
		 * Shows ScoreManager's previous score, takes 10 from gold through addGoldMid, and undoes
		 * and refreshes ScoreManager. For games 1 to 4 it then stores the remaining aim under key
		 * game + 4, so game 2 writes key 6; other games store nothing.
		 */
		public void restoreScore(){
			int previous = ScoreManager.getStore(context).getPrevious();
			int goldChange = GoldManager.getStore(context).addGoldMid(-10);
			ScoreDisplay.get(context).showScore(previous);
			ScoreDisplay.get(context).showGold(goldChange);

			ScoreManager.getStore(context).undo();
			ScoreManager.getStore(context).refresh();

			int currentLevel = StageManager.getStore(context).getGame();
			if(currentLevel==1){
				ScoreManager.getStore(context).putValue(5, TileRepository.getStore(context).getRemainingAim(currentLevel));
			} else if(currentLevel==2){
				ScoreManager.getStore(context).putValue(6, TileRepository.getStore(context).getRemainingAim(currentLevel));
			} else if(currentLevel==3){
				ScoreManager.getStore(context).putValue(7, TileRepository.getStore(context).getRemainingAim(currentLevel));
			} else if(currentLevel==4){
				ScoreManager.getStore(context).putValue(8, TileRepository.getStore(context).getRemainingAim(currentLevel));
			}
		}

		public boolean hasCombo() {
			for (int i = 0; i < items.size(); i++) {
				// The cell index is the start index. Stops at the first chain found, so only its
				// tiles get phase 1; resetItems clears phases.
				int idx = items.get(i).getCellIndex();
				ArrayList<Tile> combo = new ArrayList<>();
				combo.add(items.get(idx));
				collectChain(idx, combo);
				if (combo.size() >= 2) {
					for (int c = 0; c < combo.size(); c++) {
						combo.get(c).setPhase(1);
					}
					return true;
				}
			}
			return false;
		}

		public void resetItems(){
			for (int i = 0; i < items.size(); i++) {
				items.get(i).resetPhase();
				items.get(i).resetGroup();
			}
		}

		/**
		 * collectChain reads stage for the grid size, so this must run before any chain search.
		 */
		public ComboChainBuilder initialize() {
			reachedAim = 0;

			ScoreManager.getStore(context).setScore(0);
			GoldManager.getStore(context).setGoldIng(0);

			stage = StageManager.getStore(context).getCurrentStage();
			items = TileRepository.getStore(context).loadTiles(StageManager.getStore(context).getGame());

			ScoreDisplay.get(context).setRange(1, 100);

			ScoreManager.getStore(context).setScore(0);

			return this;
		}

		public ComboChainBuilder prepareTouch(ArrayList<ViewTouchCross.Cell> selectors) {
			if (enabled) {
				LogUtil.logDebug("forTouch");
			}
			combo = ChainFactory.getBuilder(context).buildFromTouches(selectors, items).getChain();
			return this;
		}

		public int getReachedAim() {
			return reachedAim;
		}

		public ArrayList<Tile> getItems() {
			return items;
		}

		public int findMaxValue() {
			int maxValue = 0;
			for (int i = 0; i < items.size(); i++) {
				if(items.get(i).getValue()>maxValue){
					maxValue = items.get(i).getValue();
				}
			}
			return maxValue;
		}

		public ChainFactory.TileChain getCombo() {
			return combo;
		}

		/**
		 * Example: with aim 7 and a tile at 7, reachedAim becomes 7 and the aim is raised,
		 * returning true; another call while the maximum is still 7 returns false.
		 */
		public boolean checkLevelUp(){
			int max = findMaxValue();
			int current = StageManager.getStore(context).getGame();
			if(max == TileRepository.getStore(context).getAim(current)){
				// reachedAim remembers the goal already reached, so the same maximum levels up only
				// once until initialize resets it.
				if(reachedAim!=max){
					reachedAim = max;
					TileRepository.getStore(context).increaseAim(StageManager.getStore(context).getGame());
					return true;
				}
			}
			return false;
		}

		/**
		 * Tile values are saved before the check, even when the result is false. true means no
		 * chain of two or more remains, and unlike hasCombo this sets no phases.
		 */
		public boolean isClear(){
			TileRepository.getStore(context).saveNumbers(StageManager.getStore(context).getGame(), items);

			for (int i = 0; i < items.size(); i++) {
				int idx = items.get(i).getCellIndex();
				ArrayList<Tile> combo = new ArrayList<>();
				combo.add(items.get(idx));
				collectChain(idx, combo);
				if (combo.size() >= 2) {
					return false;
				}
			}

			return true;
		}
	}
}

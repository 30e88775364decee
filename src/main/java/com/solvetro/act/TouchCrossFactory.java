/*
 * Wraps a ViewTouchCross surface: it converts fixed dp spacings to pixels, lays out one cell per
 * tile from the shared ComboEvents flow and forwards touch events to a single TouchListener. When
 * Config.showHand is set, a hand image follows the pointer. refreshCells rebuilds every cell on
 * each call and locks the surface whenever the flow is not enabled.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.Config;
import com.comm.view.ViewTouchCross;
import com.solvetro.event.ComboEvents;
import com.solvetro.game.Tile;
import com.lib.with.vtil.DpConverter;
import com.lib.with.vtil.ViewFinder;
import com.mcu.game.make.ten.bomb.free.R;

import java.util.ArrayList;

public class TouchCrossFactory {
	private TouchCrossFactory() {}
	public static TouchCrossView create(Context c, ViewGroup g) { return new TouchCrossView(c, g); }
	
	public static class TouchCrossView extends com.lib.view.views.BaseView{
		public interface TouchListener { void onTouch(int t, ArrayList<ViewTouchCross.Cell> u); }
		
		/**
		 * Values in dp, converted to pixels once in the constructor.
		 */
		static final int START_OFFSET = 20, HORIZONTAL_SPACING = 95, VERTICAL_SPACING = 65;
		
		ViewTouchCross touchView = root.findViewById(R.id.viewTouch);
		ViewFinder.Holder handView;
		int spacingX = 0, spacingY = 0;
		int baseOffset;
	    TouchListener listener;
		ComboEvents.ComboEventFlow eventState;
		
		private TouchCrossView(Context c, ViewGroup g) {
			super(c, g, R.layout.game_body_touch);
			spacingX = DpConverter.getInstance(context).toPx(HORIZONTAL_SPACING);
			spacingY = DpConverter.getInstance(context).toPx(VERTICAL_SPACING);
			baseOffset = DpConverter.getInstance(context).toPx(START_OFFSET);
			
			// Touches pass through dispatchTouch, which drops them while no listener is set.
			touchView.setTouchCallback(baseOffset, new ViewTouchCross.TouchCallback() {
				@Override public void onTouch(int t, ArrayList<ViewTouchCross.Cell> u) { dispatchTouch(t, u); }
			});
			handView = ViewFinder.wrap(context, root, R.id.groHand).hide();
			
			if(Config.showHand) touchView.setPointerCallback(new ViewTouchCross.PointerCallback() {
				@Override public void onPointer(int t, int sx, int sy) {
					// Pointer type 0 shows the hand and type 2 hides it; every event moves it to
					// the pointer with 150 added to y.
					if(0 == t) handView.show();
					else if(2 == t) handView.hide();
					handView.moveTo(sx, sy + 150, 0.000);
				}
			});
		}
		
		private void dispatchTouch(int t, ArrayList<ViewTouchCross.Cell> u) { if(null != listener) listener.onTouch(t, u); }
		public TouchCrossView setListener(TouchListener t) { listener = t; return this; }
		
		public void highlightCells(ArrayList<Tile> t) {
			// Null clears the highlight. Otherwise each tile's cell index is passed as the cell to
			// highlight.
			if(null == t) touchView.setHighlight(null);
			else {
				ArrayList<Integer> u = new ArrayList<>();
				for(int i = 0; i < t.size(); i++) u.add(t.get(i).getCellIndex());
				touchView.setHighlight(u);
			}
		}
		
		public void refreshCells(ComboEvents.ComboEventFlow r) {
			eventState = r;
			touchView.clearCells();
			ArrayList<Tile> t = eventState.getChain().getItems();
			// Both position arguments use spacingX: with spacingX at 100 px, row 2 gives 2 * 100 *
			// 2 + 100 = 500 and column 0 gives 100.
			for(int i = 0; i < t.size(); i++)
				touchView.addCell(i, t.get(i).getValue(), t.get(i).getColumn(), t.get(i).getRow(), 
						t.get(i).getRow() * spacingX * 2 + spacingX, t.get(i).getColumn() * spacingX * 2 + spacingX, spacingY, spacingX, t.get(i).getValueDigitDrawable());
			touchView.setLocked(!eventState.isEnabled(), false);
		}
	}
}

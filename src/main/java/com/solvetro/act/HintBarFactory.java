/*
 * Shows the hint button inside the bar. A click spends one hint item while the flow is enabled
 * and, on a result of 0, reports action 1 to the listener. setEvent stores the flow and updates
 * the button with the number of hints left.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.event.ComboEvents;
import com.solvetro.score.ItemManager;
import com.solvetro.score.ItemUse;
import com.lib.view.views.SubView;
import com.lib.with.vtil.GroupView;
import com.mcu.game.make.ten.bomb.free.R;

public class HintBarFactory {
	private HintBarFactory() {
	}

	public static HintBar create(Context context, ViewGroup root) {
		return new HintBar(context, root);
	}

	public static class HintBar extends SubView {
		ComboEvents.ComboEventFlow event;
		HintListener listener;
		GroupView.Holder hintButton;

		private HintBar(Context context, ViewGroup group) {
			super(context, group, R.layout.game_bar);
			hintButton = GroupView.find(ctx, layout, R.id.groHint)
				.setOnClick(new GroupView.Holder.OnClickListener() {
					@Override
					public void onClick() {
						// Clicks while the flow is not enabled do nothing; the flow must already
						// be set by setEvent.
						if (event.isEnabled()) {
							ItemUse.with(ctx).useItem(ItemManager.ITEM_HINT, new ItemUse.Request.Callback() {
								@Override
								public void onResult(int arg) {
									if (arg == 0)
										notifyListener(1);
								}

							});
						}
					}
				});
			com.comm.init.ClickEffect.getInstance(ctx)
				.add(hintButton);
		}

		private void notifyListener(int action) {
			if (listener != null)
				listener.onHintSelected(action);
		}

		public HintBar setListener(HintBar.HintListener listener) {
			this.listener = listener;
			return this;
		}

		public void setEvent(ComboEvents.ComboEventFlow event) {
			this.event = event;
			ItemManager.ItemInfo currentItem = ItemManager.getStore(ctx)
				.findItem(ItemManager.ITEM_HINT);
			// For example, three hints left show "x3", and a count of zero or less shows "+".
			if (currentItem.getCount() > 0) {
				hintButton.setText("x" + currentItem.getCount());
			} else {
				hintButton.setText("+");
			}

		}

		public interface HintListener {
			public void onHintSelected(int action);
		}
	}
}

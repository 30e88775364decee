/*
 * Builds the game's top bar: title, stage label, speed and settings buttons, a hint bar, and the
 * pause and result dialogs. setEvent is the entry point: each new state of the ComboEventFlow may
 * cancel the timer, play a sound, show the result dialog, and then refresh the hint bar and
 * labels. The timer is assigned from outside and null-checked before every use. The dialog
 * callbacks either move the flow back to Start, recreate it, or save the best score and finish the
 * activity, depending on the end state and the button.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AppConfig;
import com.solvetro.alpha.StepState;
import com.solvetro.event.ComboEvents;
import com.solvetro.event.SpeedSettings;
import com.solvetro.game.TileRepository;
import com.solvetro.score.ItemManager;
import com.solvetro.score.ItemUse;
import com.solvetro.score.StageManager;
import com.favor.stage.StageAct;
import com.lib.view.views.SubView;
import com.lib.with.util.ActivityUtil;
import com.lib.with.util.TimerUtil;
import com.lib.with.vtil.GroupView;
import com.lib.with.vtil.ToastView;
import com.mcu.game.make.ten.bomb.free.R;

public class GameBarFactory {
	private GameBarFactory() {
	}

	public static GameBarView create(Context context, ViewGroup root) {
		return new GameBarView(context, root);
	}

	public static class GameBarView extends SubView {
		private static double scale = 1.0;
		int level;
		/**
		 * The current flow, set by setEvent; the button and dialog callbacks use it without a null
		 * check, so setEvent must run before any of them fire.
		 */
		ComboEvents.ComboEventFlow event;
		BarListener listener;
		com.dit.grid2.PauseDialog.Builder pauseDialog;
		com.dit.game.ResultDialog.Builder resultDialog;
		GroupView.Holder barView, titleView, settingButton, stageView, speedButton;
		/**
		 * Assigned from outside after construction and may still be null, which is why each use
		 * checks it first.
		 */
		TimerUtil.Timer timer;
		HintBarFactory.HintBar hintBar;

		private GameBarView(Context context, ViewGroup group) {
			super(context, group, R.layout.game_bar);
			barView = GroupView.findGroup(ctx, layout, R.id.groBar);
			settingButton = GroupView.find(ctx, layout, R.id.groSetting)
				.setOnClick(new GroupView.Holder.OnClickListener() {
					@Override
					public void onClick() {
						com.favor.sound.SoundPlayer.getInstance(ctx).playClick();
						// Opening the pause dialog also pauses the timer; the dialog's listener
						// resumes it unless the flow has ended.
						pauseDialog.create()
							.show();
						if (timer != null)
							timer.pause();
					}
				});
			titleView = GroupView.find(ctx, layout, R.id.groTitle)
				.setOnLongClick(new GroupView.Holder.OnClickListener() {
					@Override
					public void onClick() {

						// The long press does something only in debug builds: it cycles the speed
						// and shows the new label as a toast.
						if (AppConfig.debug) {
							SpeedSettings.getInstance(ctx).nextSpeed();
							ToastView.make(ctx, SpeedSettings.getInstance(ctx)
									.getSpeedLabel())
								.show();
						}
					}
				});

			speedButton = GroupView.find(ctx, layout, R.id.groSec)
				.setOnClick(new GroupView.Holder.OnClickListener() {
					@Override
					public void onClick() {
						com.favor.sound.SoundPlayer.getInstance(ctx).playClick();
						SpeedSettings.getInstance(ctx).nextSpeed();
						// Refreshes so that the button shows the speed label just chosen.
						refreshLabels();
					}
				});

			stageView = GroupView.find(ctx, layout, R.id.groStage);
			if (AppConfig.debug)
				stageView.setOnClick(new GroupView.Holder.OnClickListener() {
					@Override
					public void onClick() {
						ActivityUtil.of(ctx, StageAct.class)
								.start(1);
					}
				});

			pauseDialog = com.dit.grid2.PauseDialog.with(ctx).setListener(new com.dit.grid2.PauseDialog.Builder.OnSelectListener() {
				@Override
				public void onSelect(int arg) {
					// Choice 1 saves the best score for the current game and recreates the flow.
					// Choice 2 closes the flow, cancels the timer and finishes the activity. Any
					// other choice resumes the timer, but only while the flow has not ended.
					if (arg == 1) {
						com.favor.sound.SoundPlayer.getInstance(ctx).playClick();
						TileRepository.getStore(ctx).saveBest(StageManager.getStore(ctx).getGame());
						event.create();
					} else if (arg == 2) {
						event.close();
						if (timer != null)
							timer.cancel();
						ActivityUtil.with(ctx).activity().finish();
					} else if (!event.isEnded()) {
						if (timer != null)
							timer.resume();
					}
				}
			});
			resultDialog = com.dit.game.ResultDialog.with(ctx).setListener(new com.dit.game.ResultDialog.Builder.OnCloseListener() {
				@Override
				public void onClose(int arg) {
					String title, button;
					String price = null;
					// Only EndTime gets a price, taken from the continue item's cost text; every
					// other state passes null and shows "Your Best".
					if (event.isAnyOf(StepState.EndClear)) {
						title = "Your Best";
						button = "Continue";
					} else if (event.isAnyOf(StepState.EndFail)) {
						title = "Your Best";
						button = "Close";
					} else if (event.isAnyOf(StepState.EndTime)) {
						title = "Timeout";
						price = ItemManager.getStore(ctx).findItem(ItemManager.ITEM_CONTINUE).getCostText();
						button = "Go on";
					} else {
						title = "Your Best";
						button = "Continue";
					}
					// The popup shows the remaining aim for the current game, along with the
					// title, button text and price chosen above.
					com.dit.game.InfoPopupFactory.create(ctx).setListener(new com.dit.game.InfoPopupFactory.InfoPopup.OnButtonListener() {
							@Override
							public void onButton(int arg) {
								// Button 1 on EndClear restarts at Start, and on EndFail it saves
								// and finishes. On EndTime it spends a continue item: result 0
								// restarts at Start, and anything else finishes. Any other button
								// saves only on EndFail and then finishes.
								if (arg == 1) {
									if (event.isAnyOf(StepState.EndClear)) {
										event.transition(StepState.Start);
									} else if (event.isAnyOf(StepState.EndFail)) {
										TileRepository.getStore(ctx).saveBest(StageManager.getStore(ctx).getGame());
										ActivityUtil.with(ctx).activity().finish();
									} else if (event.isAnyOf(StepState.EndTime)) {
										ItemUse.with(ctx).useItem(ItemManager.ITEM_CONTINUE, new ItemUse.Request.Callback() {
											@Override
											public void onResult(int arg) {
												if (arg == 0) {
													event.transition(StepState.Start);
												} else
													ActivityUtil.with(ctx).activity().finish();
											}
										});
									}
								} else {
									if (event.isAnyOf(StepState.EndFail)) {
										TileRepository.getStore(ctx).saveBest(StageManager.getStore(ctx).getGame());
									}
									ActivityUtil.with(ctx).activity().finish();
								}
							}
						}).setContent(event, title,
							"" + TileRepository.getStore(ctx).getRemainingAim(StageManager.getStore(ctx).getGame()), button, price)
						.show();
				}
			});

			hintBar = HintBarFactory.create(ctx, layout)
				.setListener(new HintBarFactory.HintBar.HintListener() {
					@Override
					public void onHintSelected(int action) {
						// Hint action 1 marks user input on the flow and runs setEvent again, so
						// the bar, the hint count and the labels reflect the new state.
						if (action == 1) {
							event.userInput();
							setEvent(event);
						}
					}
				});

			com.comm.init.ClickEffect.getInstance(ctx)
				.add(settingButton)
				.add(stageView)
				.add(titleView)
				.add(speedButton);
		}

		private void notifyListener(int action) {
			if (listener != null)
				listener.onBarAction(action);
		}

		/**
		 * Timer is cancelled and the score saved before choosing the dialog: a goal reached below 9
		 * gives create(false), 9 or more create(true).
		 */
		private void showResult() {
			if (timer != null)
				timer.cancel();
			event.getChain()
				.saveScore();
			if (event.getChain()
				.getReachedAim() < 9)
				resultDialog.create(false)
					.show();
			else
				resultDialog.create(true)
					.show();
		}

		public void showPauseDialog() {
			pauseDialog.create().show();
		}

		public void pauseGame() {
			if (timer != null)
				timer.pause();
		}

		public void resumeGame() {
			// An ended flow keeps its timer stopped even after the activity resumes.
			if (!event.isEnded()) {
				if (timer != null)
					timer.resume();
			}
		}

		public GameBarView setListener(BarListener listener) {
			this.listener = listener;
			return this;
		}

		public void setEvent(ComboEvents.ComboEventFlow event) {
			this.event = event;
			// Create cancels any running timer and Start hides the result dialog. EndTime and
			// EndFail play the fail sound and EndClear the clear sound before the result is shown.
			// Every state then reaches the hint bar and the label refresh.
			if (event.isAnyOf(StepState.Create)) {
				if (timer != null)
					timer.cancel();
			} else if (event.isAnyOf(StepState.Start)) {
				resultDialog.hide();
			} else if (event.isAnyOf(StepState.UserInput)) {
			} else if (event.isAnyOf(StepState.EndTime) || event.isAnyOf(StepState.EndFail)) {
				com.favor.sound.SoundPlayer.getInstance(ctx).playFail();
				showResult();
			} else if (event.isAnyOf(StepState.EndClear)) {
				com.favor.sound.SoundPlayer.getInstance(ctx).playClear();
				showResult();
			}
			hintBar.setEvent(event);
			refreshLabels();
		}

		public void refreshLabels() {
			// The title shows the aim of the current game; for example, an aim of 10 gives "Make
			// 10".
			titleView.setText("Make " + TileRepository.getStore(ctx).getAim(StageManager.getStore(ctx).getGame()));
			stageView.setText(StageManager.getStore(ctx).getCurrentStage()
				.getLabel());
			speedButton.setText(SpeedSettings.getInstance(ctx)
				.getSpeedLabel());
		}

		public interface BarListener {
			public void onBarAction(int action);
		}
	}
}

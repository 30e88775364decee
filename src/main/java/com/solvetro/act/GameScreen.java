/*
 * Owns the game fragment and, once loading completes, a single event session bound to the
 * fragment's game view. Back, pause and resume reach the view only after the session exists, so
 * they do nothing before binding. GameViewHolder joins the top bar and the start body, shares the
 * body's line bar as the bar's timer, and passes each flow state to both.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.alpha.TextTyping;
import com.solvetro.event.ComboEvents;
import com.solvetro.event.EventSessionFactory;
import com.solvetro.score.GoogleGameManager;
import com.lib.frag.parent.BaseFragment;
import com.lib.frag.parent.FragmentScreen;
import com.lib.view.views.ContentView;
import com.mcu.game.make.ten.bomb.free.R;

public class GameScreen extends FragmentScreen {
	EventSessionFactory.EventSession session;
	GameFragment fragment;

	public GameScreen(Context context) {
		super(context);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		GoogleGameManager.getGameHelper(ctx).connect(null);
	}
	public void handleBack() {
		// Before the session is bound, back presses are ignored instead of opening the pause
		// dialog.
		if (session != null)
			fragment.gameView.showPauseDialog();
	}
	/**
	 * Activity pause pauses sound, timer and touch line; resume resumes them.
	 */
	public void pause() {
		if (session != null)
			fragment.gameView.pause();
	}
	public void resume() {
		if (session != null)
			fragment.gameView.resume();
	}
	public BaseFragment createView() {
		// The fragment is kept so that later calls can reach its gameView after onCreateContent
		// runs.
		return attach(fragment = GameFragment.newInstance(ctx));
	}
	/**
	 * Only one session is ever created. gameView is set in onCreateContent, so the fragment's view
	 * must exist before this runs.
	 */
	public void bindEvent() {
		if (session == null) {
			session = EventSessionFactory.create(ctx)
				.begin(fragment.gameView);
		}
	}

	public static class GameFragment extends BaseFragment {
		public GameViewFactory.GameViewHolder gameView;

		public static GameFragment newInstance(Context context) {
			GameFragment ret = new GameFragment();
			ret.ctx = context;
			return ret;
		}
		@Override
		public View onCreateContent(LayoutInflater inflater, ViewGroup container) {
			View ret = inflateLayout(R.layout.a_body_linear);
			gameView = GameViewFactory.create(ctx, ret);
			return ret;
		}
	}

	public static class GameViewFactory {
		private GameViewFactory() {
		}

		public static GameViewHolder create(Context context, View view) {
			return new GameViewHolder(context, view);
		}

		public static class GameViewHolder extends ContentView {
			ComboEvents.ComboEventFlow currentEvent;
			GameBarFactory.GameBarView bar;
			StartBarFactory.StartBar body;
			TextTyping textTyping;

			private GameViewHolder(Context context, View view) {
				super(context, view, R.layout.game);
				setType(1);
				textTyping = layout.findViewById(R.id.textTyping);
				bar = GameBarFactory.create(context, layout)
					.setListener(new GameBarFactory.GameBarView.BarListener() {
						@Override
						public void onBarAction(int action) {
						}
					});
				body = StartBarFactory.create(context, layout)
					.setListener(new StartBarFactory.StartBar.StartListener() {
						@Override
						public void onStart(int action) {
						}
					});
				// The bar's timer is the touch body's line bar, so pausing from the settings
				// button or the dialogs also stops that line.
				bar.timer = body.bodyTouch.lineBar;
			}

			public void onUpdate() {

			}

			public void showPauseDialog() {
				bar.showPauseDialog();
			}

			public void pause() {
				com.favor.sound.SoundPlayer.getInstance(ctx).pauseAll();
				bar.pauseGame();
				body.pauseBar();
			}

			public void resume() {
				com.favor.sound.SoundPlayer.getInstance(ctx).resumeAll();
				bar.resumeGame();
				body.resumeBar();
			}

			/**
			 * The bar handles each state first (sounds, dialogs, timer) and the body second, and
			 * the body may itself move the flow on from Start.
			 */
			public void setEvent(ComboEvents.ComboEventFlow currentEvent) {
				this.currentEvent = currentEvent;
				bar.setEvent(currentEvent);
				body.setEvent(currentEvent);
			}
			public TextTyping getTextTyping() {
				return textTyping;
			}
		}
	}
}

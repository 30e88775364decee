/*
 * Hosts the game: onCreate sets the ad-bearing layout and background, attaches a GameScreen's
 * fragment to the body frame and loads the ad view. Back presses, pause and resume are passed on
 * to that screen, and onLoadComplete binds the screen's event session.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;

import com.base.cont.ResourceUtil;
import com.comm.adview.AdViewLoader;
import com.lib.frag.parent.ParentActivity;
import com.mcu.game.make.ten.bomb.free.R;

public class GameAct extends ParentActivity {
	private static int level = 1;
	private GameScreen screen;

	@Override
	public Context getActivityContext() {
		return this;
	}

	@Override
	public void onLoadProgress(int type) {

	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadComplete() {
		// bindEvent reads the fragment's gameView, so it relies on that view having been created
		// by the time loading completes.
		screen.bindEvent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_act_body_adview);
		this.frameHelper.setBackgroundColor(activityContext, R.id.layAct, ResourceUtil.getInstance(activityContext)
				.getColor(R.color.game_back));
		screen = new GameScreen(activityContext);
		this.frameHelper.addFragment(R.id.frameBody, screen.createView());
		AdViewLoader.getInstance(activityContext).load(this.frameHelper);
	}
	@Override
	public void onBackPressed() {
		screen.handleBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		screen.pause();
	}
}

/*
 * Hosts the main screen and wires sign-in into it. onCreate sets the layout, attaches the body
 * fragment from MainFragment and binds the ad view. onInit starts the app services and signs in to
 * the games service, unless AppConfig.skipInit is set. Every sign-in or activity-result callback,
 * and every return from GameAct, ends in mainFragment.refresh(), so the bar and labels redraw from
 * the stores.
 */
package com.base.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.cont.AppConfig;
import com.base.cont.AppStarter;
import com.comm.adview.AdViewManager;
import com.comm.fire.FireManager;
import com.solvetro.score.GoogleGameManager;
import com.lib.frag.parent.ParentActivity;
import com.mcu.game.make.ten.bomb.free.R;

public class MainAct extends ParentActivity {

    /**
     * GameViews starts GameAct with this code, and onResult matches it to refresh after the game
     * returns.
     */
    public static final int REQUEST_CODE = 1;

    private MainFragment mainFragment;

    @Override
    public Context getActivityContext() {
        return this;
    }
    @Override
    public void onInit() {
        if (AppConfig.skipInit) return;

        AppStarter.getInstance(context).start();
        AppConfig.getInstance(context).init(context, false);

        FireManager.getInstance(context).start(null);

        GoogleGameManager.getGameHelper(context).signIn(new GoogleGameManager.GooglePlayGame.StatusListener() {
            @Override
            public void onStatusChanged(int aStatus) {
                // Scores are synced only on status 2, but the refresh below runs for every status.
                if (aStatus == 2) {
                    GoogleGameManager.getGameHelper(context).syncScores();
                }

                mainFragment.refresh();
            }
        });
    }
    @Override
    public void onResult(int aCode) {
        if (aCode == REQUEST_CODE) {
            mainFragment.refresh();
        }
    }
    @Override
    public void onReturn() {
        mainFragment.refresh();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is also handed to the games helper, whatever its request code, so
        // sign-in and leaderboard flows can finish.
        GoogleGameManager.getGameHelper(context).onActivityResult(requestCode, data, new GoogleGameManager.GooglePlayGame.StatusListener() {
            @Override
            public void onStatusChanged(int aStatus) {
                if (aStatus == 2) {
                    GoogleGameManager.getGameHelper(context).syncScores();
                }

                mainFragment.refresh();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_act_body_adview);
        fragHost.setBackground(context, R.id.layAct, R.drawable.main_back);
        mainFragment = new MainFragment(context);
        fragHost.attach(R.id.frameBody, mainFragment.createBodyFragment(fragHost));
        AdViewManager.getInstance(context).bind(fragHost, false).load();
    }

}

/*
 * Runs the top bar with four tappable items: rank and score open a leaderboard, gold opens the
 * gold dialog, and settings opens the settings dialog. The field initializers wire the items after
 * the BaseGroupView constructor has run, so they can use the context and container it set.
 * refreshValues redraws the score and gold texts, and it runs again after a gold purchase dialog
 * returns button 1 and after a sign-out confirmation.
 */
package com.base.main;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ViewInit;
import com.solvetro.score.GoldManager;
import com.solvetro.score.GoogleGameManager;
import com.solvetro.score.ScoreManager;
import com.dit.list3.GoldDialog;
import com.dit.list5.SettingDialog;
import com.lib.frag.parent.FragFrame;
import com.lib.view.views.BaseGroupView;
import com.lib.with.vtil.ViewTool;
import com.mcu.game.make.ten.bomb.free.R;

public class BarViews {

    public static class BarView extends BaseGroupView {

        public interface BarActionListener {
            void onAction(int aAction);
        }
        BarActionListener listener;

        /**
         * Passed to SettingDialog at tap time, so setHost must be called before a settings tap, or
         * the dialog gets null.
         */
        FragFrame.Host host;

        ViewTool.Item rankButton = ViewTool.find(context, container, R.id.groRank).clickEffect().onTouch(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard();
            }
        });
        ViewTool.Item scoreButton = ViewTool.find(context, container, R.id.groScore).clickEffect().onTouch(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard();
            }
        });
        ViewTool.Item goldButton = ViewTool.find(context, container, R.id.groGold).clickEffect().onTouch(new ViewTool.Item.Action() {
            @Override
            public void run() {
                openGoldDialog();
            }
        });
        ViewTool.Item settingButton = ViewTool.find(context, container, R.id.groSetting).clickEffect().onTouch(new ViewTool.Item.Action() {
            @Override
            public void run() {
                SettingDialog.create(context).setHost(host).show();
            }
        });

        private BarView(Context aContext, ViewGroup aParent) {
            super(aContext, aParent, R.layout.main_bar);
            // ViewInit is applied only to the score and gold items, not to rank or settings.
            ViewInit.getInstance(context).apply(scoreButton).apply(goldButton);
        }

        /**
         * Asks for sign-out confirmation only when tryAutoSignIn returns true, and refreshes the
         * bar after any status the confirmation reports.
         */
        private void offerSignOut() {
            if (GoogleGameManager.getGameHelper(context).tryAutoSignIn()) {
                GoogleGameManager.getGameHelper(context).confirmSignOut(new GoogleGameManager.GooglePlayGame.StatusListener() {
                    @Override
                    public void onStatusChanged(int aStatus) {
                        refreshValues();
                    }
                });
            }
        }
        private void notifyListener(int aAction) {
            if (listener != null) listener.onAction(aAction);
        }
        private void openGoldDialog() {
            GoldDialog.create(context).setListener(new GoldDialog.Builder.Listener() {
                @Override
                public void onResult(int aButton) {
                    // Only button 1 redraws the bar; other results leave the gold text as it was.
                    if (aButton == 1) {
                        refreshValues();
                    }
                }
            }).build().show();

        }
        private void showLeaderboard() {
            // shows leaderboard 0. Any status other than 2 goes on to offerSignOut.
            GoogleGameManager.getGameHelper(context).showLeaderboard(0, new GoogleGameManager.GooglePlayGame.StatusListener() {
                @Override
                public void onStatusChanged(int aStatus) {
                    if (aStatus != 2) {
                        offerSignOut();
                    }
                }
            });
        }

        public BarView setListener(BarActionListener aListener) {
            listener = aListener;
            return this;
        }

        public void refreshValues() {
            // Score text shows the total for id 0, the same id the leaderboard buttons open.
            scoreButton.setText(ScoreManager.getStore(context).getTotalScore(0));
            goldButton.setText(GoldManager.getStore(context).getGoldMidText());
        }

        public void setHost(FragFrame.Host aHost) {
            host = aHost;
        }
    }

    public static BarViews.BarView create(Context aContext, ViewGroup aParent) {
        return new BarViews.BarView(aContext, aParent);
    }
    private BarViews() {}
}

/*
 * Builds the main menu body for four board sizes. Each game has a start button, a best label and a
 * score label, and the labels double as leaderboard buttons. A start button stores the game number
 * in StageManager before startOrResume reads it back, so a tap always acts on the game just
 * chosen. startOrResume either begins a fresh board or offers to continue a saved one, and it
 * launches GameAct with MainAct.REQUEST_CODE. notifyMode(1) tells the owner that gold may have
 * changed. refreshLabels must be called before the labels or the test button show current state.
 */
package com.base.main;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AppConfig;
import com.comm.init.ViewInit;
import com.solvetro.act.GameAct;
import com.solvetro.game.TileRepository;
import com.solvetro.score.ItemUse;
import com.solvetro.score.GoldManager;
import com.solvetro.score.GoogleGameManager;
import com.solvetro.score.ItemManager;
import com.solvetro.score.ScoreManager;
import com.solvetro.score.StageManager;
import com.dit.help.HelpDialog;
import com.dit.list.TestDialog;
import com.dit.yesno.ConfirmDialog;
import com.dit.yesno.YesNoDialog;
import com.lib.view.views.BaseGroupView;
import com.lib.with.util.ActivityUtil;
import com.lib.with.util.NumberText;
import com.lib.with.util.ResourceText;
import com.lib.with.vtil.ViewTool;
import com.mcu.game.make.ten.bomb.free.R;

public class GameViews {

    public static class GameView extends BaseGroupView {

        public interface ModeListener {
            void onMode(int aMode);
        }
        ModeListener modeListener;

        /**
         * Stays hidden until refreshLabels finds AppConfig.showTest set; any test dialog result
         * reports mode 1.
         */
        ViewTool.Item testButton = ViewTool.find(context, container, R.id.groTest).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                TestDialog.create(context).setListener(new TestDialog.Builder.Listener()  {
                    @Override
                    public void onResult(int aAction) {
                        notifyMode(1);
                    }
                }).build().show();
            }
        }).hide();
        ViewTool.Item title1 = ViewTool.find(context, container, R.id.groTitle1);
        ViewTool.Item title2 = ViewTool.find(context, container, R.id.groTitle2);
        ViewTool.Item title3 = ViewTool.find(context, container, R.id.groTitle3);
        ViewTool.Item title4 = ViewTool.find(context, container, R.id.groTitle4);
        /**
         * Games 1 to 4 match the titles 5x5, 6x5, 7x5 and 8x5 that refreshLabels writes.
         */
        ViewTool.Item start1Button = ViewTool.find(context, container, R.id.groStart1).onClick(new ViewTool.Item.Action() {
            @Override
            public void run() {
                StageManager.getStore(context).setGame(1);
                startOrResume();
            }
        });
        ViewTool.Item start2Button = ViewTool.find(context, container, R.id.groStart2).onClick(new ViewTool.Item.Action() {
            @Override
            public void run() {
                StageManager.getStore(context).setGame(2);
                startOrResume();
            }
        });
        ViewTool.Item start3Button = ViewTool.find(context, container, R.id.groStart3).onClick(new ViewTool.Item.Action() {
            @Override
            public void run() {
                StageManager.getStore(context).setGame(3);
                startOrResume();
            }
        });
        ViewTool.Item start4Button = ViewTool.find(context, container, R.id.groStart4).onClick(new ViewTool.Item.Action() {
            @Override
            public void run() {
                StageManager.getStore(context).setGame(4);
                startOrResume();
            }
        });
        /**
         * Best buttons open leaderboards 5 to 8 and score buttons open 1 to 4, the same ids
         * refreshLabels reads from ScoreManager.
         */
        ViewTool.Item best1Button = ViewTool.find(context, container, R.id.groBest1).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(5);
            }
        });
        ViewTool.Item best2Button = ViewTool.find(context, container, R.id.groBest2).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(6);
            }
        });
        ViewTool.Item best3Button = ViewTool.find(context, container, R.id.groBest3).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(7);
            }
        });
        ViewTool.Item best4Button = ViewTool.find(context, container, R.id.groBest4).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(8);
            }
        });
        ViewTool.Item score1Button = ViewTool.find(context, container, R.id.groScore1).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(1);
            }
        });
        ViewTool.Item score2Button = ViewTool.find(context, container, R.id.groScore2).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(2);
            }
        });
        ViewTool.Item score3Button = ViewTool.find(context, container, R.id.groScore3).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(3);
            }
        });
        ViewTool.Item score4Button = ViewTool.find(context, container, R.id.groScore4).onPress(new ViewTool.Item.Action() {
            @Override
            public void run() {
                showLeaderboard(4);
            }
        });
        ViewTool.Item helpButton = ViewTool.find(context, container, R.id.groStage).setText("Help").onClick(new ViewTool.Item.Action() {
            @Override
            public void run() {
                // The dialog's result is ignored, so closing it has no effect on the menu.
                HelpDialog.create(context).setListener(new YesNoDialog.Builder.Listener() {
                    @Override
                    public void onResult(int aAction) {
                    }
                }).setTexts(
                    "Help",
                    ResourceText.get(context, R.string.connect_the_same_numbers), "Yes"
                ).show();
            }
        });
        /**
         * Starts whichever game StageManager already holds, without setting one first.
         */
        ViewTool.Item startButton = ViewTool.find(context, container, R.id.groStart).setText("Start").onClick(new ViewTool.Item.Action() {
            @Override
            public void run() {
                startOrResume();
            }
        });

        // every fifth tap on the balloon grants 1000 gold
        ViewTool.Item balloonButton = ViewTool.find(context, container, R.id.groBalloon).onClick(new ViewTool.Item.Action() {
            @Override
            public void run() {
                // Trace: taps 1 to 4 only count; tap 5 hits 5, resets the count to 0 and adds
                // gold, so tap 10 pays again.
                balloonButton.addCount();


                if (balloonButton.getCount() == 5) {
                    balloonButton.setCount(0);

                    GoldManager.getStore(context).addGoldToMid(1000);
                    // Mode 1 lets the owner redraw the bar so the new gold shows at once.
                    notifyMode(1);

                }

            }
        });

        private GameView(Context aContext, ViewGroup aParent) {
            super(aContext, aParent, R.layout.main_body);
            // testButton and the balloon are left out of ViewInit.
            ViewInit.getInstance(context).applyAll(
                    start1Button, start2Button, start3Button, start4Button,
                    best1Button, best2Button, best3Button, best4Button,
                    score1Button, score2Button, score3Button, score4Button,
                    startButton, helpButton,
                    title1, title2, title3, title4
            );
            // The app pager is created inside this view's container, and only load() is called on
            // it; no reference is kept.
            AppPagerViews.create(context, container).load();
        }


        private void offerSignOut() {
            if (GoogleGameManager.getGameHelper(context).tryAutoSignIn()) {
                GoogleGameManager.getGameHelper(context).confirmSignOut(new GoogleGameManager.GooglePlayGame.StatusListener() {
                    @Override
                    public void onStatusChanged(int aStatus) {
                        refreshLabels();
                    }
                });
            }
        }
        private void notifyMode(int aMode) {
            if (modeListener != null) modeListener.onMode(aMode);
        }
        private void showLeaderboard(int aId) {
            // any status other than 2 goes on to offerSignOut. That offers sign-out only if auto
            // sign-in succeeds, then redraws the labels.
            GoogleGameManager.getGameHelper(context).showLeaderboard(aId, new GoogleGameManager.GooglePlayGame.StatusListener() {
                @Override
                public void onStatusChanged(int aStatus) {
                    if (aStatus != 2) {
                        offerSignOut();
                    }
                }
            });
        }
        private void startOrResume() {
            // A null saved board for the current game means there is nothing to resume: the board
            // is reset and GameAct starts directly, with no dialog.
            if (TileRepository.getStore(context).loadSavedNumbers(StageManager.getStore(context).getGame()) == null) {
                TileRepository.getStore(context).resetNumbers(StageManager.getStore(context).getGame());
                ActivityUtil.of(context, GameAct.class).start(MainAct.REQUEST_CODE);
            } else {
                // The continue item is read before its count is overwritten to 0, so the cost text
                // shown comes from that earlier item.
                ItemManager.ItemInfo costItem = ItemManager.getStore(context).findItem(ItemManager.ITEM_CONTINUE);
                ItemManager.getStore(context).overwriteItemCount(ItemManager.ITEM_CONTINUE, 0);
                ConfirmDialog.create(context).setListener(new ConfirmDialog.Builder.Listener() {
                    @Override
                    public void onResult(int aButton) {
                        // Button 1 resumes only if ItemUse reports 0, and only then is the saved
                        // board used; button 2 resets the board and starts fresh. Any other button
                        // does nothing, leaving the saved board in place.
                        if (aButton == 1) {
                            ItemUse.with(context).useItem(ItemManager.ITEM_CONTINUE, new ItemUse.Request.Callback() {
                                @Override
                                public void onResult(int aButton) {
                                    if (aButton == 0) {
                                        TileRepository.getStore(context).setUseSavedNumbers(true);
                                        ActivityUtil.of(context, GameAct.class).start(MainAct.REQUEST_CODE);
                                    }
                                }
                            });
                        } else if (aButton == 2) {
                            TileRepository.getStore(context).resetNumbers(StageManager.getStore(context).getGame());
                            ActivityUtil.of(context, GameAct.class).start(MainAct.REQUEST_CODE);
                        }
                    }
                }).setTexts(
                        ResourceText.get(context, R.string.notice),
                        ResourceText.get(context, R.string.quiz_there_is_a_game_in_progress_shall_we_continue),
                        costItem.getCostText()
                ).show();
            }
        }

        public GameView setModeListener(ModeListener aListener) {
            modeListener = aListener;
            return this;
        }
        /**
         * redraws every label from the stores. Best values are shown raw, while Score values go
         * through NumberText.
         */
        public void refreshLabels() {
            if (AppConfig.showTest) {
                testButton.show();
            }

            title1.setText("Game 5x5");
            title2.setText("Game 6x5");
            title3.setText("Game 7x5");
            title4.setText("Game 8x5");

            best1Button.setText("Best ").setSubText(ScoreManager.getStore(context).getScore(5) + "");
            best2Button.setText("Best ").setSubText(ScoreManager.getStore(context).getScore(6) + "");
            best3Button.setText("Best ").setSubText(ScoreManager.getStore(context).getScore(7) + "");
            best4Button.setText("Best ").setSubText(ScoreManager.getStore(context).getScore(8) + "");


            score1Button.setText("Score ").setSubText(NumberText.of(ScoreManager.getStore(context).getScore(1)).format());
            score2Button.setText("Score ").setSubText(NumberText.of(ScoreManager.getStore(context).getScore(2)).format());
            score3Button.setText("Score ").setSubText(NumberText.of(ScoreManager.getStore(context).getScore(3)).format());
            score4Button.setText("Score ").setSubText(NumberText.of(ScoreManager.getStore(context).getScore(4)).format());

        }
    }

    public static GameViews.GameView create(Context aContext, ViewGroup aParent) {
        return new GameViews.GameView(aContext, aParent);
    }
    private GameViews() {}
}

/*
 * Wraps the Play Games helper with the app's sign-in flow, score sync and leaderboard calls.
 * getGameHelper keeps one helper for the process and updates its Context on each call. Login
 * status is stored in the player name itself: handleStatus writes one of two sentinel names on
 * error or sign-out, and getLoginState reads them back, treating any other non-empty name as
 * signed in. Every public entry point that takes a StatusListener replaces the stored one. So the
 * status from the next onSignInResult goes to the listener given most recently.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.Intent;

import com.base.cont.AppConfig;
import com.comm.fire.FireEvents;
import com.dit.yesno.YesNoDialog;
import com.lib.google.game.PlayGamesHelper;
import com.lib.with.util.ResourceText;
import com.lib.with.util.StringUtil;
import com.lib.with.util.TextMatcher;
import com.lib.with.vtil.ToastView;
import com.mcu.game.make.ten.bomb.free.R;

public class GoogleGameManager {
    private static GoogleGameManager instance;
    private static GooglePlayGame game;

    private GoogleGameManager() {
    }

    private GooglePlayGame createGameHelper(Context context) {
        return new GooglePlayGame(context);
    }

    public static GooglePlayGame getGameHelper(Context context) {
        if (instance == null) {
            instance = new GoogleGameManager();
        }
        if (game == null) {
            game = instance.createGameHelper(context);
        }
        game.setContext(context);
        return game;
    }

    public static class GooglePlayGame
            extends PlayGamesHelper {
        /**
         * Sentinel player names: getLoginState maps TAG_ERROR to 1 and TAG_GOOGLE to 3.
         */
        private static final String TAG_ERROR = "Error >";
        private static final String TAG_GOOGLE = "Google Play Game >";
        /**
         * Shared by all requests, and overwritten by each call that takes a listener.
         */
        private StatusListener callback;

        private GooglePlayGame(Context context) {
            super(context);
        }

        /**
         * State 2 keeps the name the helper set. States 1 and 3 overwrite it with a sentinel and
         * clear the account. The listener, if there is one, is told in every case.
         */
        private void handleStatus(int state) {
            if (state == 1) {
                setPlayerName(TAG_ERROR);
                setAccount(null);
            } else if (state == 3) {
                setPlayerName(TAG_GOOGLE);
                setAccount(null);
            }
            if (callback != null) {
                callback.onStatusChanged(state);
            }
        }

        /**
         * Returns true only when already signed in (2). For error (1) or signed out (3), it starts
         * a silent sign-in and still returns false.
         */
        public boolean tryAutoSignIn() {
            if (getLoginState() != 1) {
                if (getLoginState() == 2) {
                    return true;
                }
                if (getLoginState() != 3) {
                    return false;
                }
            }
            retrySignIn();
            return false;
        }

        /**
         * Signs out only when the dialog reports result 1, and passes the listener on to signOut.
         */
        public void confirmSignOut(StatusListener callback) {
            YesNoDialog.with(context)
                    .setOnResultListener(new YesNoDialog.Builder.OnResultListener() {
                        @Override
                        public void onResult(int result) {
                            if (result == 1) {
                                signOut(callback);
                            }
                        }
                    })
                    .setTexts("Logout?",
                            ResourceText.get(context, R.string.mcu_your_score_will_not_be_reflected_when_you_sign_out),
                            "Yes")
                    .show();
        }

        public void signIn(StatusListener callback) {
            this.callback = callback;
            requestSignIn();
        }

        public void signOut(StatusListener callback) {
            this.callback = callback;
            requestSignOut();
        }

        public void onActivityResult(int requestCode,
                                     Intent data,
                                     StatusListener callback) {
            this.callback = callback;
            // Request code 3 retries sign-in and shows a wait message; other codes only store the
            // listener.
            if (requestCode == 3) {
                requestSignIn();
                ToastView.make(context,
                        ResourceText.get(context, R.string.mcu_please_wait_a_second)).show();
            }
        }

        public void connect(StatusListener callback) {
            this.callback = callback;
            requestConnect();
        }

        /**
         * Shows the leaderboard of a record id (see ScoreManager) and also logs the id to
         * FireEvents.
         */
        public void showLeaderboard(int id, StatusListener callback) {
            this.callback = callback;
            sendScore(id);
            FireEvents.getInstance(context).logScore(id);
        }

        public void retrySignIn() {
            requestSilentSignIn();
        }

        public void showRankingHint() {
            ToastView.make(context,
                    ResourceText.get(context,
                            R.string.mcu_when_you_sign_in_to_google_play_game_you_can_see_the_ranking)).show();
        }

        /**
         * Returns false without any call when AppConfig.offline is set. Otherwise it returns the
         * helper's result; note that the helper takes the value before the id.
         */
        public boolean submitRecord(int id, int value) {
            if (AppConfig.offline) {
                return false;
            }
            return submitScore(value, id);
        }

        // 1: error, 2: signed in with a player name, 3: not signed in
        public int getLoginState() {
            if (TextMatcher.of(getPlayerName()).matches(TAG_ERROR)) {
                return 1;
            }
            if (TextMatcher.of(getPlayerName()).matches(TAG_GOOGLE)) {
                return 3;
            }
            if (StringUtil.hasText(getPlayerName())) {
                return 2;
            }
            return 3;
        }

        /**
         * Gives the real player name only in state 2, never a sentinel.
         */
        public String getDisplayNameOr(String fallback) {
            if (getLoginState() == 2) {
                return getPlayerName();
            }
            return fallback;
        }

        /**
         * These read the helper's arrays by record id. An id outside an array's length throws
         * ArrayIndexOutOfBoundsException.
         */
        public long getTrackedScore(int id) {
            return trackedScores[id];
        }

        public long getRecordedScore(int id) {
            return recordedScores[id];
        }

        public long getBestScore(int id) {
            return bestScores[id];
        }

        /**
         * Walks every record id in recordedScores and passes each to ScoreManager. It does not
         * stop at the first update, so every record is offered. The long scores are cast to int.
         * One toast is shown after the loop if any record changed.
         */
        public void syncScores() {
            boolean updated = false;
            for (int i = 0; i < recordedScores.length; i++) {
                if (ScoreManager.getStore(context).syncRecord(i,
                        (int) getRecordedScore(i),
                        (int) getTrackedScore(i),
                        (int) getBestScore(i))) {
                    updated = true;
                }
            }
            if (updated) {
                ToastView.make(context,
                        ResourceText.get(context,
                                R.string.mcu_updated_with_google_play_game_scores)).show();
            }
        }

        @Override
        public int[] getLeaderboardIds() {
            return new int[]{
                    R.string.leaderboard_best_score0,
                    R.string.leaderboard_best_score1,
                    R.string.leaderboard_best_score2,
                    R.string.leaderboard_best_score3,
                    R.string.leaderboard_best_score4,
                    R.string.leaderboard_best_number_55,
                    R.string.leaderboard_best_number_65,
                    R.string.leaderboard_best_number_75,
                    R.string.leaderboard_best_number_85,
            };
        }

        /**
         * Values other than 1, 2 and 3 are ignored, and no listener is told.
         */
        @Override
        public void onSignInResult(int input) {
            switch (input) {
                case 1:
                    handleStatus(1);
                    break;
                case 2:
                    handleStatus(2);
                    break;
                case 3:
                    handleStatus(3);
                    break;
            }
        }

        /**
         * Called from handleStatus with the sign-in result code.
         */
        public interface StatusListener {
            void onStatusChanged(int status);
        }
    }
}

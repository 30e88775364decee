// Stand-in for the Google Play Games client: the system property "playgames.player" names the
// signed-in player (unset or empty: nobody signs in); scores are kept in SharedPreferences.
// Showing a leaderboard, signed in, is one plain dialog: its name, the player and the best kept.
package com.lib.google.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public abstract class PlayGamesHelper {
    protected Context context;
    protected long[] recordedScores, trackedScores, bestScores;
    private String playerName;
    private Object account;
    private String signedInPlayer; // null when not signed in through this stand-in

    public PlayGamesHelper(Context context) {
        this.context = context;
        ensureScores();
    }

    public void setContext(Context c) {
        context = c;
    }

    public abstract int[] getLeaderboardIds();

    // 1 error, 2 signed in, 3 not signed in
    public abstract void onSignInResult(int state);

    protected void setPlayerName(String name) {
        playerName = name;
    }

    public String getPlayerName() {
        return playerName;
    }

    protected void setAccount(Object account) {
        this.account = account;
    }

    protected void requestSignIn() {
        String player = configuredPlayer();
        if (player != null) {
            signIn(player);
            report(2);
        } else {
            signedInPlayer = null;
            report(3);
        }
    }

    protected void requestConnect() {
        requestSignIn();
    }

    protected void requestSilentSignIn() {
        String player = configuredPlayer();
        if (player != null) {
            signIn(player);
            report(2);
        }
    }

    protected void requestSignOut() {
        signedInPlayer = null;
        setPlayerName(null);
        report(3);
    }

    protected void sendScore(int index) {
        if (signedInPlayer != null) {
            new AlertDialog.Builder(context)
                    .setTitle(getLeaderboardIds()[index])
                    .setMessage(String.format("%s  %,d", signedInPlayer, bestScores[index]))
                    .show();
        }
        report(signedInPlayer != null ? 2 : 3);
    }

    protected boolean submitScore(long value, int index) {
        ensureScores();
        if (signedInPlayer == null || index < 0 || index >= recordedScores.length) {
            return false;
        }
        SharedPreferences prefs = prefs();
        long best = Math.max(prefs.getLong(key(index, "best"), 0), value);
        prefs.edit().putLong(key(index, "last"), value).putLong(key(index, "best"), best).apply();
        recordedScores[index] = value;
        trackedScores[index] = value;
        bestScores[index] = best;
        return true;
    }

    private void ensureScores() {
        int n = getLeaderboardIds().length;
        if (recordedScores == null || recordedScores.length != n) {
            recordedScores = new long[n];
            trackedScores = new long[n];
            bestScores = new long[n];
        }
    }

    private static String configuredPlayer() {
        String player = System.getProperty("playgames.player");
        return player == null || player.isEmpty() ? null : player;
    }

    private void signIn(String player) {
        signedInPlayer = player;
        setPlayerName(player);
        ensureScores();
        SharedPreferences prefs = prefs();
        for (int i = 0; i < recordedScores.length; i++) {
            long last = prefs.getLong(key(i, "last"), 0);
            recordedScores[i] = last;
            trackedScores[i] = last;
            bestScores[i] = prefs.getLong(key(i, "best"), 0);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("playgames", Context.MODE_PRIVATE);
    }

    private String key(int index, String kind) {
        return signedInPlayer + "/" + index + "/" + kind;
    }

    private void report(int state) {
        new Handler(Looper.getMainLooper()).post(() -> onSignInResult(state));
    }
}

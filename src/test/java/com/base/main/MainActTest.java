/*
 * Drives the main screen under Robolectric and checks what it shows and starts: record rows, gold,
 * the app pager, dialogs, and the games it opens for a result. Tests seed scores, gold and saved
 * boards through the same stores the app reads, then open the activity and let the main looper
 * run. System properties choose a signed-in player or an app list source, and reset clears them
 * and the debug flags after each test so the next test sees the defaults.
 */
package com.base.main;

import static com.solvetro.act.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.cont.AppConfig;
import com.comm.init.PrefManager;
import com.mcu.game.make.ten.bomb.free.R;
import com.solvetro.act.GameAct;
import com.solvetro.game.TileRepository;
import com.solvetro.score.GoldManager;
import com.solvetro.score.GoogleGameManager;
import com.solvetro.score.ScoreManager;
import com.solvetro.score.StageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
    @After
    public void reset() {
        System.clearProperty("playgames.player");
        System.clearProperty("applist.url");
        // init ignores its context, so null is enough here, and passing false hides the test
        // button again.
        AppConfig.getInstance(null).init(null, false);
    }

    MainAct open() {
        // setup runs create, start and resume, and the half-second idle lets work posted during
        // startup finish before any assertion.
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        idle(0.5);
        return act;
    }

    static String second(Activity act, int id) {
        // A record row keeps its value in its second child, after the label.
        return ((TextView) ((ViewGroup) act.findViewById(id)).getChildAt(1)).getText().toString();
    }

    static String pageTexts(Activity act) {
        StringBuilder texts = new StringBuilder();
        // Only the three slots of the current page exist, and hidden slots are skipped, so a page
        // holding one app yields a single entry.
        for (int i = 0; i < 3; i++) {
            View app = act.findViewById(id(act, "groApp" + i));
            if (app.getVisibility() == View.VISIBLE) texts.append(((TextView) ((ViewGroup) app).getChildAt(1)).getText()).append(";");
        }
        return texts.toString();
    }

    /**
     * Records map to rows by ScoreManager's ids: record 1 is game 1's best score, record 8 is game
     * 4's best number and record 0 is the total in the bar. 600 is the gold a fresh install shows,
     * and the test button stays hidden because debug is off.
     */
    @Test
    public void screenShowsTheBarTheBoardsAndTheirRecords() {
        ScoreManager.getStore(org.robolectric.RuntimeEnvironment.getApplication()).putValue(1, 1234);
        ScoreManager.getStore(org.robolectric.RuntimeEnvironment.getApplication()).putValue(0, 1234);
        ScoreManager.getStore(org.robolectric.RuntimeEnvironment.getApplication()).putValue(8, 9);
        MainAct act = open();
        assertEquals("1,234", text(act, R.id.groScore));
        assertEquals("600", text(act, R.id.groGold));
        assertEquals("Game 5x5", text(act, R.id.groTitle1));
        assertEquals("Game 8x5", text(act, R.id.groTitle4));
        assertEquals("1,234", second(act, R.id.groScore1));
        assertEquals("0", second(act, R.id.groScore2));
        assertEquals("9", second(act, R.id.groBest4));
        assertEquals("0", second(act, R.id.groBest1));
        assertEquals("Help", text(act, R.id.groStage));
        assertEquals("Start", text(act, R.id.groStart));
        assertEquals(View.VISIBLE, act.findViewById(R.id.groBalloon).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.groTest).getVisibility());
    }

    /**
     * Starting game 2 opens GameAct for a result. Its board is six rows of five, so row index 5 is
     * shown and row 6 is not.
     */
    @Test
    public void startOpensTheBoardAndItsEndRefreshesTheScreen() {
        MainAct act = open();
        click(act, R.id.groStart2);
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(GameAct.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MainAct.REQUEST_CODE, started.requestCode);
        GameAct game = Robolectric.buildActivity(GameAct.class, started.intent).setup().get();
        idle(3);
        assertEquals("6x5", text(game, R.id.groStage));
        assertEquals(View.VISIBLE, game.findViewById(R.id.groRow5).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.groRow6).getVisibility());

        // A record raised while the game runs appears only after the result comes back and the
        // screen refreshes.
        ScoreManager.getStore(act).putValue(2, 900);
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("900", second(act, R.id.groScore2));

        // The plain Start button replays the last game started, which is game 2 here.
        click(act, R.id.groStart);
        assertEquals(2, StageManager.getStore(act).getGame());
        assertEquals(GameAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A saved board for game 1 makes its start ask first. Continuing costs 800 gold, so with the
     * starting 600 the toast appears and nothing starts.
     */
    @Test
    public void savedBoardAsksToContinueForItemTwosPrice() {
        MainAct act = open();
        PrefManager.getInstance(act).putString("numberNowComma1", "1,2,3,5,5,3,4,5,6,1,5,6,1,2,3,2,3,4,5,6,4,4,6,1,2");
        click(act, R.id.groStart1);
        AlertDialog confirm = dialog();
        assertEquals(act.getString(R.string.notice), shadowOf(confirm).getTitle().toString());
        assertEquals(act.getString(R.string.quiz_there_is_a_game_in_progress_shall_we_continue), message(confirm));
        assertTrue(confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().contains("800"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Not enough gold", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        // After 1,000 more gold the same choice goes through: 1,600 minus 800 leaves 800, and the
        // game reopens on the saved numbers.
        GoldManager.getStore(act).addGoldToMid(1000);
        click(act, R.id.groStart1);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent resumed = shadowOf(act).getNextStartedActivity();
        assertEquals(GameAct.class.getName(), resumed.getComponent().getClassName());
        assertEquals(800, GoldManager.getStore(act).getGoldMid());
        GameAct game = Robolectric.buildActivity(GameAct.class, resumed).setup().get();
        idle(3);
        assertEquals("1,2,3,5,5,3,4,5,6,1,5,6,1,2,3,2,3,4,5,6,4,4,6,1,2", numbers(game, 25));

        // Declining starts a new game and drops the saved board.
        click(act, R.id.groStart1);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(shadowOf(act).getNextStartedActivity());
        assertNull(TileRepository.getStore(act).loadSavedNumbers(1));
    }

    @Test
    public void helpShowsHowToPlay() {
        MainAct act = open();
        click(act, R.id.groStage);
        assertEquals(act.getString(R.string.connect_the_same_numbers), message(dialog()));
    }

    /**
     * Four taps leave the gold unchanged, and the fifth adds 1,000.
     */
    @Test
    public void everyFifthBalloonTapAddsGold() {
        MainAct act = open();
        for (int i = 0; i < 4; i++) click(act, R.id.groBalloon);
        assertEquals("600", text(act, R.id.groGold));
        click(act, R.id.groBalloon);
        assertEquals("1,600", text(act, R.id.groGold));
    }

    @Test
    public void goldAndSettingsButtonsOpenTheirDialogs() {
        MainAct act = open();
        click(act, R.id.groGold);
        assertEquals("Gold", shadowOf(dialog()).getTitle().toString());
        // Gold added while the dialog is open shows on the bar once the dialog is confirmed: 600
        // plus 50 gives 650.
        GoldManager.getStore(act).addGoldToMid(50);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("650", text(act, R.id.groGold));
        click(act, R.id.groSetting);
        assertEquals("Settings", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void signInSyncsHigherScoresOfTheGamesService() {
        MainAct act = open();
        click(act, R.id.groRank);
        click(act, R.id.groBest1);
        idle(1);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(shadowOf(android.os.Looper.getMainLooper()).isIdle());

        // With a player set, the helper reports login state 2 on opening, and a leaderboard dialog
        // lists the player beside the formatted record.
        System.setProperty("playgames.player", "Ann");
        act = open();
        assertEquals(2, GoogleGameManager.getGameHelper(act).getLoginState());
        ScoreManager.getStore(act).putValue(1, 5000);
        click(act, R.id.groScore1);
        idle(0.5);
        ShadowAlertDialog board = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals(act.getString(R.string.leaderboard_best_score1), board.getTitle());
        assertEquals("Ann  5,000", board.getMessage());
        // a device that lost the record gets it back from the games service on signing in
        act.getSharedPreferences("app", 0).edit().remove("record1").commit();
        // After this result the row reads 5,000 again even though the preference was removed, and
        // a toast reports the update.
        act.onActivityResult(3, Activity.RESULT_OK, null);
        idle(0.5);
        assertEquals(act.getString(R.string.mcu_updated_with_google_play_game_scores), ShadowToast.getTextOfLatestToast());
        assertEquals("5,000", second(act, R.id.groScore1));
    }

    /**
     * Seven sample apps fill pages of three. The first page hides the left arrow. Two right taps
     * reach the last page, which holds one app and hides the right arrow, and tapping that app
     * opens its link with ACTION_VIEW. Only the first app carries the new badge.
     */
    @Test
    public void appPagerShowsThreeAppsAPageAndOpensTheirLinks() throws Exception {
        MainAct act = open();
        // The list loads off the main thread, so until keeps idling until the pager has a child.
        until(() -> ((ViewGroup) act.findViewById(R.id.viewPager)).getChildCount() > 0);
        assertEquals("Sample App 1;Sample App 2;Sample App 3;", pageTexts(act));
        assertNotEquals(View.VISIBLE, act.findViewById(R.id.groPagerLeft).getVisibility());
        assertEquals(R.drawable.main_admcu_new, shadowOf(((ImageView) act.findViewById(R.id.groAppNew0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.empty, shadowOf(((ImageView) act.findViewById(R.id.groAppNew1)).getDrawable()).getCreatedFromResId());
        click(act, R.id.groPagerRight);
        assertEquals(View.VISIBLE, act.findViewById(R.id.groPagerLeft).getVisibility());
        click(act, R.id.groPagerRight);
        assertEquals("Sample App 7;", pageTexts(act));
        assertNotEquals(View.VISIBLE, act.findViewById(R.id.groPagerRight).getVisibility());
        click(act, R.id.groApp0);
        Intent link = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/app7", link.getDataString());

        // An app list source that cannot be read leaves the pager without pages. The real sleep
        // and the idle give the failed load time to report back.
        System.setProperty("applist.url", "file:/nowhere/applist.json");
        MainAct empty = open();
        Thread.sleep(300);
        idle(2);
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.viewPager)).getChildCount());
    }

    /**
     * Both screens put a text banner reading Ad as the first child of the ad slot.
     */
    @Test
    public void adSlotShowsTheBannerOnBothScreens() {
        MainAct act = open();
        assertEquals("Ad", ((TextView) ((ViewGroup) act.findViewById(R.id.layAdview)).getChildAt(0)).getText().toString());
        GameAct game = Robolectric.buildActivity(GameAct.class).setup().get();
        assertEquals("Ad", ((TextView) ((ViewGroup) game.findViewById(R.id.layAdview)).getChildAt(0)).getText().toString());
    }

    /**
     * Turning debug on after opening needs onReturn to redraw the bar before the test button
     * appears. Confirming its dialog shows 600 plus 100 as 700.
     */
    @Test
    public void debugShowsTheTestButtonWhoseDialogRefreshesTheBar() {
        MainAct act = open();
        AppConfig.getInstance(act).init(act, true);
        act.onReturn();
        assertEquals(View.VISIBLE, act.findViewById(R.id.groTest).getVisibility());
        click(act, R.id.groTest);
        GoldManager.getStore(act).addGoldToMid(100);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("700", text(act, R.id.groGold));
    }

    /**
     * The first press only arms the exit. 1.5 seconds later that window has passed, so the second
     * press arms it again, and a third press 0.5 seconds after that finishes the activity.
     */
    @Test
    public void backExitsOnlyWhenPressedTwiceWithinASecond() {
        MainAct act = open();
        act.onBackPressed();
        assertFalse(act.isFinishing());
        idle(1.5);
        act.onBackPressed();
        assertFalse(act.isFinishing());
        idle(0.5);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}

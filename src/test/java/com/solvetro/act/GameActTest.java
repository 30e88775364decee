/*
 * Plays the game screen under Robolectric: drags on the board, timeouts, clears, fails, hints,
 * pauses and speed settings. Each test starts from game 1 with the PAIRS board saved, so the
 * opening numbers are known; tiles dropped in after a merge are random, and shown masks them with
 * "?". Kit's idle advances the main looper clock, which drives the time line and the end-of-round
 * dialogs, and flow reads the step the session is in.
 */
package com.solvetro.act;

import static com.solvetro.act.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.base.cont.AppConfig;
import com.base.cont.Config;
import com.comm.init.PrefManager;
import com.favor.stage.StageAct;
import com.mcu.game.make.ten.bomb.free.R;
import com.solvetro.alpha.StepState;
import com.solvetro.alpha.TextTyping;
import com.solvetro.game.TileRepository;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ItemManager;
import com.solvetro.score.ScoreDisplay;
import com.solvetro.score.ScoreManager;
import com.solvetro.score.StageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActTest {
    // 21 and 20 are a pair of 4s at the bottom; 3 and 4 a pair of 5s at the top
    static final String PAIRS = "1,2,3,5,5,3,4,5,6,1,5,6,1,2,3,2,3,4,5,6,4,4,6,1,2";
    Context context = RuntimeEnvironment.getApplication();
    ActivityController<GameAct> controller;

    @Before
    public void board() {
        // Game 1 opens as a 5x5 board with target 7, so PAIRS fills all 25 cells, indexed row by
        // row from the top.
        StageManager.getStore(context).setGame(1);
        Kit.board(context, 1, PAIRS);
    }

    @After
    public void reset() {
        // These static flags outlive a test, so any that a test set are turned back off here.
        AppConfig.debug = false;
        Config.showHand = false;
    }

    GameAct open() {
        // Three seconds of idle let the opening steps reach user input.
        controller = Robolectric.buildActivity(GameAct.class).setup();
        idle(3);
        return controller.get();
    }

    /** The numbers shown, with "?" for the cells that new random tiles filled. */
    static String shown(GameAct act, int... random) {
        String[] cells = numbers(act, 25).split(",");
        // Example: shown(act, 1) turns cell 1, which was refilled at random, into "?".
        for (int i : random) cells[i] = "?";
        return String.join(",", cells);
    }

    void endRound() {
        // Confirms the end-of-round dialog, and the half second lets the follow-up popup appear.
        press(AlertDialog.BUTTON_POSITIVE);
        idle(0.5);
    }

    @Test
    public void startsOnTheSavedBoardAndReachesInput() throws Exception {
        controller = Robolectric.buildActivity(GameAct.class).setup();
        GameAct act = controller.get();
        idle(3);
        assertEquals(StepState.UserInput, flow(act).getCurrent());
        assertEquals("UserInput", text(act, R.id.textTyping));
        TextTyping typing = act.findViewById(R.id.textTyping);
        typing.cancelTyping();
        typing.startTyping(0, "Again", 0, 0, null);
        idle(1);
        assertEquals("Again", typing.getText().toString());
        assertEquals(PAIRS, numbers(act, 25));
        assertEquals("Make 7", text(act, R.id.groTitle));
        assertEquals("5x5", text(act, R.id.groStage));
        assertEquals("x1.0", text(act, R.id.groSec));
        assertEquals(View.GONE, act.findViewById(R.id.groRow5).getVisibility());
        float line = act.findViewById(R.id.viewLine).getScaleX();
        idle(10);
        assertTrue(act.findViewById(R.id.viewLine).getScaleX() < line);

        StageManager.getStore(context).setGame(3);
        TileRepository.getStore(context).resetNumbers(3);
        GameAct seven = Robolectric.buildActivity(GameAct.class).setup().get();
        idle(3);
        assertEquals("7x5", text(seven, R.id.groStage));
        assertEquals(View.VISIBLE, seven.findViewById(R.id.groRow6).getVisibility());
        assertEquals(View.GONE, seven.findViewById(R.id.groRow7).getVisibility());
    }

    @Test
    public void dragMergesEqualNumbersAndDrops() throws Exception {
        GameAct act = open();
        drag(act, 0, 1);
        drag(act, 2);
        assertEquals(PAIRS, numbers(act, 25));
        assertEquals(StepState.UserInput, flow(act).getCurrent());

        drag(act, 21, 20);
        idle(0.3);
        // The points gained float over the cell where the merge ended.
        assertEquals("+4", text(act, R.id.groEffect20));
        idle(3);
        assertEquals("1,?,3,5,5,3,2,5,6,1,5,4,1,2,3,2,6,4,5,6,5,3,6,1,2", shown(act, 1));
        assertEquals(StepState.UserInput, flow(act).getCurrent());
        assertEquals(4, ScoreDisplay.get(act).getScore());
        // the end of the move saved the board as shown
        assertEquals(numbers(act, 25), PrefManager.getInstance(act).getString("numberNowComma1"));
    }

    @Test
    public void mergedTileMergesAgainWithItsEquals() throws Exception {
        Kit.board(context, 1, "1,2,3,5,5,3,4,5,6,1,2,6,1,2,3,4,3,4,5,6,3,3,6,1,2");
        GameAct act = open();
        drag(act, 21, 20);
        idle(1);
        assertEquals("2 Combo!", text(act, R.id.groCombo));
        idle(3);
        assertEquals("?,?,3,5,5,1,2,5,6,1,3,4,1,2,3,2,6,4,5,6,5,3,6,1,2", shown(act, 0, 1));
        assertEquals(7, ScoreDisplay.get(act).getScore());
    }

    @Test
    public void makingTheTargetClearsTheLevelAndContinues() throws Exception {
        Kit.board(context, 1, "1,2,3,5,5,3,4,5,6,1,5,6,1,2,3,2,3,4,5,6,6,6,4,1,2");
        GameAct act = open();
        drag(act, 21, 20);
        idle(3);
        assertEquals(StepState.EndClear, flow(act).getCurrent());
        endRound();
        AlertDialog popup = dialog();
        assertEquals("Your Best", shadowOf(popup).getTitle().toString());
        assertEquals("7", message(popup));
        assertEquals("Continue", popup.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        idle(1);
        assertEquals("Make 8", text(act, R.id.groTitle));
        assertEquals(StepState.UserInput, flow(act).getCurrent());
    }

    @Test
    public void boardWithoutPairsFailsAndKeepsTheBest() throws Exception {
        Kit.board(context, 1, "7,7,8,9,8,9,8,9,8,9,8,9,8,9,8,9,8,9,8,9,8,9,8,9,8");
        GameAct act = open();
        drag(act, 1, 0);
        idle(3);
        assertEquals(StepState.EndFail, flow(act).getCurrent());
        endRound();
        assertEquals("Close", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
        assertEquals(6, ScoreManager.getStore(context).getScore(5));
        assertNull(TileRepository.getStore(context).loadSavedNumbers(1));
    }

    @Test
    public void endOfGameTurnsTheScoreIntoGoldAndRecord() throws Exception {
        GameAct act = open();
        drag(act, 21, 20);
        idle(300);
        assertEquals(StepState.EndTime, flow(act).getCurrent());
        int gold = GoldManager.getStore(context).calcGoldForScore(4);
        assertTrue(gold > 0);
        assertEquals("+" + gold + " gold", ShadowToast.getTextOfLatestToast());
        assertEquals(600 + gold, GoldManager.getStore(context).getGoldMid());
        assertEquals(4, ScoreManager.getStore(context).getScore(1));
        assertEquals(4, ScoreManager.getStore(context).getScore(0));
    }

    @Test
    public void timeoutOffersToGoOnWithItemTwo() throws Exception {
        GameAct act = open();
        idle(300);
        assertEquals(StepState.EndTime, flow(act).getCurrent());
        endRound();
        AlertDialog popup = dialog();
        assertEquals("Timeout", shadowOf(popup).getTitle().toString());
        assertTrue(message(popup).contains("800"));
        press(AlertDialog.BUTTON_POSITIVE);
        idle(3);
        assertEquals(StepState.UserInput, flow(act).getCurrent());
        assertEquals(0, ItemManager.getStore(context).getItemCount(2));

        idle(300);
        endRound();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(act.isFinishing());
    }

    @Test
    public void hintUsesItemOneThenGoldAndMarksAChain() throws Exception {
        GameAct act = open();
        assertEquals("x1", text(act, R.id.groHint));
        click(act, R.id.groHint);
        assertEquals("+", text(act, R.id.groHint));
        int marked = 0;
        for (int i = 0; i < 25; i++) {
            View number = act.findViewById(id(act, "groNumber" + i));
            if (shadowOf(number.getForeground()).getCreatedFromResId() == R.drawable.num_hint) marked++;
        }
        assertEquals(2, marked);
        click(act, R.id.groHint);
        assertEquals(400, GoldManager.getStore(context).getGoldMid());
    }

    @Test
    public void pauseDialogResumesExitsOrRestarts() throws Exception {
        GameAct act = open();
        drag(act, 21, 20);
        idle(3);
        String saved = PrefManager.getInstance(context).getString("numberNowComma1");
        View line = act.findViewById(R.id.viewLine);
        click(act, R.id.groSetting);
        float paused = line.getScaleX();
        idle(5);
        assertEquals(paused, line.getScaleX(), 0);
        press(AlertDialog.BUTTON_POSITIVE);
        idle(2);
        assertTrue(line.getScaleX() < paused);
        assertEquals(StepState.UserInput, flow(act).getCurrent());
        act.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(act.isFinishing());
        assertEquals(saved, PrefManager.getInstance(context).getString("numberNowComma1"));

        act = open();
        act.onBackPressed();
        press(AlertDialog.BUTTON_NEUTRAL);
        idle(3);
        assertEquals(6, ScoreManager.getStore(context).getScore(5));
        assertNull(TileRepository.getStore(context).loadSavedNumbers(1));
        assertEquals(StepState.UserInput, flow(act).getCurrent());
        assertNotEquals(saved, numbers(act, 25));
    }

    @Test
    public void leavingPausesTheTimeLineAndComingBackResumesIt() throws Exception {
        GameAct act = open();
        View line = act.findViewById(R.id.viewLine);
        controller.pause();
        float paused = line.getScaleX();
        idle(5);
        assertEquals(paused, line.getScaleX(), 0);
        controller.resume();
        idle(5);
        assertTrue(line.getScaleX() < paused);
    }

    @Test
    public void speedLabelCyclesAndSetsTheDelays() throws Exception {
        GameAct act = open();
        java.util.Set<String> labels = new java.util.HashSet<>();
        for (int i = 0; i < 5; i++) {
            click(act, R.id.groSec);
            int sec = PrefManager.getInstance(context).getInt("gameSpeedSec", 0);
            assertEquals(String.format(java.util.Locale.US, "x%.1f", (20 - sec) / 10d), text(act, R.id.groSec));
            assertEquals(sec / 10d * 0.3, com.solvetro.event.SpeedSettings.getInstance(context).getMergeDelay(), 1e-9);
            labels.add(text(act, R.id.groSec));
        }
        assertEquals(5, labels.size());
    }

    @Test
    public void debugLongPressAndStageListAndHand() throws Exception {
        AppConfig.debug = true;
        Config.showHand = true;
        GameAct act = open();
        String before = text(act, R.id.groSec);
        act.findViewById(R.id.groTitle).performLongClick();
        assertNotEquals(before, com.solvetro.event.SpeedSettings.getInstance(context).getSpeedLabel());
        assertEquals(com.solvetro.event.SpeedSettings.getInstance(context).getSpeedLabel(), ShadowToast.getTextOfLatestToast());
        click(act, R.id.groStage);
        assertEquals(StageAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        View hand = act.findViewById(R.id.groHand);
        assertEquals(View.GONE, hand.getVisibility());
        drag(act, 0);
        assertEquals(View.GONE, hand.getVisibility());
        assertTrue(hand.getY() > 0);
    }
}

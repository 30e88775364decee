/*
 * Checks the score package's stores by exact numbers under Robolectric: gold earned from scores
 * and bonuses, item use paid first by count and then by gold, and per-game records with their
 * total. Each store is fetched with getStore(context), and ItemUse reports its outcome through a
 * callback and a toast.
 */
package com.solvetro.score;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void goldForAScoreFollowsItsCurve() {
        GoldManager.GoldStore gold = GoldManager.getStore(context);
        assertEquals(0, gold.calcGoldForScore(0));
        // addScoreGold returns the same 190 as calcGoldForScore and raises gold from 600 to 790.
        // Each bonus then adds a fixed amount: 300, 4000 and 12000.
        assertEquals(190, gold.calcGoldForScore(20));
        assertEquals(190, gold.addScoreGold(20));
        assertEquals(790, gold.getGoldMid());
        gold.addSmallBonus();
        assertEquals(1090, gold.getGoldMid());
        gold.addLargeBonus();
        assertEquals(5090, gold.getGoldMid());
        gold.addHugeBonus();
        assertEquals(17090, gold.getGoldMid());
    }

    @Test
    public void itemUseTakesTheCountThenGoldAndRefusesWhenGoldIsShort() {
        ArrayList<Integer> results = new ArrayList<>();
        ItemUse.Request.Callback hear = results::add;
        // The first use is expected to bring item 1's count to 0 and leave gold at 600, the same
        // start the gold test implies (790 - 190). The second use costs 200 gold. At 100 gold the
        // third use is refused and gold is left untouched.
        ItemUse.with(context).useItem(1, hear);
        assertEquals(0, ItemManager.getStore(context).getItemCount(1));
        assertEquals(600, GoldManager.getStore(context).getGoldMid());
        ItemUse.with(context).useItem(1, hear);
        assertEquals(400, GoldManager.getStore(context).getGoldMid());
        GoldManager.getStore(context).overrideGoldMid(100);
        ItemUse.with(context).useItem(1, hear);
        assertEquals(100, GoldManager.getStore(context).getGoldMid());
        com.solvetro.act.Kit.idle(0);
        assertEquals("Not enough gold", ShadowToast.getTextOfLatestToast());
        // The callback receives 0 for each of the two uses and 1 for the refusal.
        assertEquals(java.util.Arrays.asList(0, 0, 1), results);
    }

    @Test
    public void recordsKeepTheHighestAndTheTotalSumsTheGames() {
        StageManager.getStore(context).setGame(2);
        ScoreManager.ScoreStore scores = ScoreManager.getStore(context);
        scores.putValue(1, 50);
        scores.setScore(70);
        // The total of 120 equals game 1's stored 50 plus game 2's best of 70. The later 30
        // changes neither the record nor getPrevious, which both still read 70.
        scores.refresh();
        scores.setScore(30);
        scores.refresh();
        assertEquals(70, scores.getScore(2));
        assertEquals(120, scores.getScore(0));
        assertEquals(70, scores.getPrevious());
        // With the record at 70, the call passing 10 and 70 returns false. The call passing 90 and
        // 10 returns true and makes 90 game 2's record.
        assertFalse(scores.syncRecord(2, 60, 10, 70));
        assertTrue(scores.syncRecord(2, 60, 90, 10));
        assertEquals(90, scores.getScore(2));
    }
}

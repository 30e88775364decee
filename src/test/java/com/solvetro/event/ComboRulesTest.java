/*
 * Exercises ComboChain's board rules under Robolectric on a five-wide, 25-cell board. The board
 * helper seeds game 1 from comma-separated numbers and returns an initialized builder. The chain
 * helper turns picked cells into a TileChain, and values reads the board back in the same comma
 * form. Tests set builder.combo directly, then call applyCombo, findCombo, checkLevelUp or isClear
 * and check values, marks, groups and the stores. The @Before selects game 1 before each test, the
 * same game number passed to Kit.board, getAim and loadSavedNumbers.
 */
package com.solvetro.event;

import static org.junit.Assert.*;

import android.content.Context;

import com.solvetro.act.Kit;
import com.solvetro.game.ChainFactory;
import com.solvetro.game.Tile;
import com.solvetro.game.TileRepository;
import com.solvetro.score.StageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComboRulesTest {
    /**
     * Read five to a row, the only side-by-side equal numbers are cells 3 and 4 (both 5) and cells
     * 20 and 21 (both 4). No column has two equal numbers stacked. These are the pairs the merge
     * and search tests pick.
     */
    static final String PAIRS = "1,2,3,5,5,3,4,5,6,1,5,6,1,2,3,2,3,4,5,6,4,4,6,1,2";
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void game() {
        StageManager.getStore(context).setGame(1);
    }

    /**
     * The tests treat the builder's items as following the string's order, so cell n is the n-th
     * number given.
     */
    ComboChain.ComboChainBuilder board(String numbers) {
        Kit.board(context, 1, numbers);
        return ComboChain.createBuilder(context).initialize();
    }

    /** The chain over these tiles, the first one being where they merge. */
    static ChainFactory.TileChain chain(ComboChain.ComboChainBuilder board, Context context, int... cells) {
        ArrayList<Tile> tiles = new ArrayList<>();
        for (int cell : cells) tiles.add(board.getItems().get(cell));
        // The picked tiles keep the order of the cells passed in, and that order decides the merge
        // point; the full item list is passed alongside them.
        return ChainFactory.getBuilder(context).buildFromTiles(tiles, board.getItems()).getChain();
    }

    static String values(ComboChain.ComboChainBuilder board) {
        StringBuilder list = new StringBuilder();
        // A comma goes before every value but the first, giving the same form as the strings
        // passed to board, so a result can be compared with a literal.
        for (Tile tile : board.getItems()) list.append(list.length() == 0 ? "" : ",").append(tile.getValue());
        return list.toString();
    }

    @Test
    public void chainValidatesOnlyEqualNumbersAndMeasuresFromItsLastTile() {
        ChainFactory.TileChain mixed = new ChainFactory.TileChain()
                .addTile(new Tile(context, 0, 0, 0).setValue(3)).addTile(new Tile(context, 0, 1, 1).setValue(4));
        assertEquals(0, mixed.validateChain());
        assertFalse(mixed.getTiles().get(0).isMarked());

        Tile single = new Tile(context, 0, 0, 0).setValue(3);
        // A lone tile validates to its own number yet is left unmarked, unlike the three-tile
        // chain below, where the first two tiles are marked.
        assertEquals(3, new ChainFactory.TileChain().addTile(single).validateChain());
        assertFalse(single.isMarked());

        // In each Tile here the last number equals five times the first plus the second (2*5+3 =
        // 13), the same five-wide numbering as the board.
        Tile top = new Tile(context, 1, 2, 7).setValue(5), below = new Tile(context, 2, 2, 12).setValue(5), side = new Tile(context, 2, 3, 13).setValue(5);
        // The chain order is below, side, top, so top is the last tile added; only the two earlier
        // tiles are expected to be marked and to carry offsets.
        ChainFactory.TileChain chain = new ChainFactory.TileChain().addTile(below).addTile(side).addTile(top);
        assertEquals(5, chain.validateChain());
        assertTrue(below.isMarked() && side.isMarked());
        assertEquals(0, below.getRowOffset());
        assertEquals(-1, below.getColumnOffset());
        assertEquals(-1, side.getRowOffset());
        assertEquals(0, top.getRowOffset() + top.getColumnOffset());
        // the merged tile falls into the cell of the one that bursts below it
        assertEquals(12, chain.getLandingIndex());
    }

    @Test
    public void mergeRaisesTheLastTileAndTheColumnAboveTheBurstDrops() {
        ComboChain.ComboChainBuilder board = board(PAIRS);
        board.combo = chain(board, context, 20, 21);
        // Worked through: cell 20 goes from 4 to 5 and keeps group 0. Column 1 (cells 1, 6, 11,
        // 16, 21) shifts down one: 21 takes 16's 3, 16 takes 11's 6, 11 takes 6's 4 and 6 takes
        // 1's 2. Every cell in that column is expected in group 1.
        board.applyCombo();
        String[] after = values(board).split(",");
        // Cell 1 gets a new number that the test cannot know in advance, so it is masked before
        // comparing.
        after[1] = "?";
        assertEquals("1,?,3,5,5,3,2,5,6,1,5,4,1,2,3,2,6,4,5,6,5,3,6,1,2", String.join(",", after));
        assertEquals(2, board.getItems().get(20).getMark());
        for (int cell : new int[]{1, 6, 11, 16, 21}) assertEquals(1, board.getItems().get(cell).getGroup());
        assertEquals(0, board.getItems().get(20).getGroup());
        assertEquals(20, board.combo.getLastCellIndex());
        // the next move (applyMove resets the items first) drops only the cell above its own burst
        board.resetItems();
        // Cell 3, the burst, is in the top row, so nothing lies above it and only cell 3 itself is
        // expected in group 1. Column 1's groups from the first merge must be gone after
        // resetItems.
        board.combo = chain(board, context, 4, 3);
        board.applyCombo();
        for (Tile tile : board.getItems()) assertEquals(tile.getCellIndex() == 3 ? 1 : 0, tile.getGroup());

        // Here cells 10 and 15 hold stacked 4s in column 0. Merging at 10 with 15 below it, the
        // merged 5 lands in cell 15, which becomes the last cell index. Cell 10 refills from
        // above, so both cells are in group 1.
        board = board("1,2,3,5,5,3,4,5,6,1,4,6,1,2,3,4,3,4,5,6,2,4,6,1,2");
        board.combo = chain(board, context, 10, 15);
        board.applyCombo();
        assertEquals(5, board.getItems().get(15).getValue());
        assertEquals(1, board.getItems().get(15).getGroup());
        assertEquals(1, board.getItems().get(10).getGroup());
        assertEquals(15, board.combo.getLastCellIndex());
    }

    @Test
    public void comboSearchStartsAtTheMergedTile() {
        ComboChain.ComboChainBuilder board = board(PAIRS);
        // Cells 0 and 1 hold 1 and 2; this chain only carries the last cell index that findCombo
        // starts from.
        board.combo = chain(board, context, 0, 1);
        board.combo.setLastCellIndex(3);
        // From cell 3 the search finds its pair of 5s with cell 4: two tiles, ending at cell 3.
        // From cell 0, whose neighbours hold 2 and 3, it finds nothing, even though cells 20 and
        // 21 still pair.
        ChainFactory.TileChain next = board.findCombo().getCombo();
        assertEquals(3, next.getTiles().get(next.getTiles().size() - 1).getCellIndex());
        assertEquals(2, next.getTiles().size());
        board.combo.setLastCellIndex(0);
        assertNull(board.findCombo().getCombo());
    }

    @Test
    public void reachingTheAimLevelsUpOnce() {
        // This is PAIRS with the last cell changed from 2 to 6, so 6 is the highest number on the
        // board.
        ComboChain.ComboChainBuilder board = board("1,2,3,5,5,3,4,5,6,1,5,6,1,2,3,2,3,4,5,6,4,4,6,1,6");
        assertFalse(board.checkLevelUp());
        // Raising cell 24 to 7 triggers one level-up that leaves game 1's aim at 8. A second check
        // on the unchanged board must neither level up nor move the aim.
        board.getItems().get(24).setValue(7);
        assertTrue(board.checkLevelUp());
        assertEquals(8, TileRepository.getStore(context).getAim(1));
        assertFalse(board.checkLevelUp());
        assertEquals(8, TileRepository.getStore(context).getAim(1));
    }

    @Test
    public void boardIsClearOnlyWithoutAnyPairAndIsSaved() {
        assertFalse(board(PAIRS).isClear());
        // Alternating 1 and 2 over five columns puts 1 in even cells and 2 in odd ones. Left-right
        // neighbours are one cell apart and up-down neighbours five, both odd distances, so no two
        // neighbours match.
        ComboChain.ComboChainBuilder none = board("1,2,1,2,1,2,1,2,1,2,1,2,1,2,1,2,1,2,1,2,1,2,1,2,1");
        assertTrue(none.isClear());
        // Only the first row is compared against game 1's saved numbers.
        assertEquals(Arrays.asList(1, 2, 1, 2, 1), TileRepository.getStore(context).loadSavedNumbers(1).subList(0, 5));
    }
}

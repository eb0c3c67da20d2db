/*
 * Tests the board's rules with real taps on boards laid out by Game.board, after one fresh game is
 * started for the class. Cells are numbered row * 8 + column on a board 8 wide and 10 high. Each
 * hint array gives three preview cells, then their three colours. Every case waits in settle()
 * before it reads cells or the score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

/** The board's rules, played by taps on a board laid out for each case. */
public class GameBoardTest {

    @BeforeClass
    public static void play() throws Exception {
        Game.boot();
        JobsTest.newGame();
    }

    @Test
    public void moveTakesTheShortestFreePathAndAWalledInTargetIsNotReached() throws Exception {
        int[] cells = Game.emptyBoard();
        cells[0] = 3;
        // a wall on row 1 from column 0 to 6: the way to cell 16 goes round it through column 7
        for (int i = 8; i < 15; i++) {
            cells[i] = 4;
        }
        // cell 54 is walled in
        cells[46] = 5;
        cells[53] = 5;
        cells[55] = 5;
        cells[62] = 5;
        int[] hints = {77, 78, 79, 0, 1, 2};
        Game.board(cells, hints);
        Game.tapCell(0);
        Game.tapCell(54);
        Game.settle();
        assertEquals(3, Game.cells()[0]);
        assertEquals(-1, Game.cells()[54]);
        // The failed move leaves cell 0 selected, so this one tap moves the ball.
        Game.tapCell(16);
        Game.settle();
        assertEquals(3, Game.cells()[16]);
        assertEquals(-1, Game.cells()[0]);
        // 7 cells right, 2 down, 7 back left
        assertEquals(16, Game.intField(GameBoard.getInstance(), "depth"));
    }

    /** {mover, target, line cells..., score}, one case a direction. */
    static final int[][] LINES = {
        {0, 27, 24, 25, 26, 28, 29, 12},
        {0, 7, 15, 23, 31, 39, 5},
        {7, 45, 9, 18, 27, 36, 5},
        {79, 42, 14, 21, 28, 35, 5}
    };

    @Test
    public void linesInEachDirectionClearAndScoreNTimesNMinus4() throws Exception {
        // Case 0 places 24, 25, 26, 28 and 29 and moves a ball into 27, making six in a row: 6 *
        // (6 - 4) = 12. The other cases make five, which scores 5, along a column and along both
        // diagonals (steps of 8, 9 and 7).
        for (int c = 0; c < LINES.length; c++) {
            int[] line = LINES[c];
            int[] cells = Game.emptyBoard();
            cells[line[0]] = 2;
            for (int i = 2; i < line.length - 1; i++) {
                cells[line[i]] = 2;
            }
            // A ball of another colour, off every line, which must survive the clear.
            cells[60] = 4;
            Game.board(cells, new int[]{72, 73, 74, 0, 1, 3});
            Game.tapCell(line[0]);
            Game.tapCell(line[1]);
            Game.settle();
            assertEquals("case " + c, line[line.length - 1], GameBoard.getInstance().score);
            int[] after = Game.cells();
            // Starts at 1, so the target cell, which now holds the moved ball, must be cleared as
            // well.
            for (int i = 1; i < line.length - 1; i++) {
                assertEquals("case " + c, -1, after[line[i]]);
            }
            assertEquals(4, after[60]);
        }
    }

    @Test
    public void droppedPreviewCompletesALine() throws Exception {
        int[] cells = Game.emptyBoard();
        for (int i = 24; i < 28; i++) {
            cells[i] = 2;
        }
        cells[79] = 4;
        // The preview at cell 28 has colour 2. The move itself makes no line, so the previews
        // drop, and cell 28 completes the line from 24 to 28.
        Game.board(cells, new int[]{28, 72, 73, 2, 0, 1});
        Game.tapCell(79);
        Game.tapCell(78);
        Game.settle();
        assertEquals(5, GameBoard.getInstance().score);
        int[] after = Game.cells();
        for (int i = 24; i < 29; i++) {
            assertEquals(-1, after[i]);
        }
        // The other previews stay where they dropped, and the moved ball is not cleared.
        assertEquals(0, after[72]);
        assertEquals(4, after[78]);
    }

    @Test
    public void fullBoardEndsTheGame() throws Exception {
        int[] cells = new int[80];
        for (int i = 0; i < 80; i++) {
            // no two neighbours in any direction share a colour
            cells[i] = (i % 8 + 2 * (i / 8)) % 7;
        }
        // Neighbouring colours differ by 1 across, 2 down, 3 down-right and 1 down-left, none of
        // them a multiple of 7, so no line exists. Emptying cell 1 leaves the only free cell.
        cells[1] = -1;
        // the one preview falls where the moved ball was
        Game.board(cells, new int[]{0, -1, -1, 5, 0, 0});
        // Read before the taps so that the wait below can poll this menu object.
        Object gameOver = Game.field(MenuLayer.getInstance(), "gameOverMenu");
        Game.tapCell(0);
        Game.tapCell(1);
        Game.waitFor(() -> ((MainMenu) gameOver).isActive(), 5000);
        assertEquals(0, GameBoard.getInstance().score);
        // its new game button
        Game.tap(180, 272);
        assertFalse(((MainMenu) gameOver).isActive());
        // The new game starts with 5 balls, as job2Play also checks.
        assertEquals(5, Game.balls());
    }
}

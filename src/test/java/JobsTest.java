/*
 * Runs each job of the live MIDlet the way a player does, through taps, drags and key codes sent
 * via Game. It then checks the scene, fields read by reflection and the settings records in the
 * RMSCandyLine and RMSCandyLineBoard stores. Most tests start and end on the title screen. Toggled
 * settings are switched back after the checks, because they are static and stored and every later
 * test sees them. Name order runs job10Keys and job11Persistence before job1Start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * One test a job of the MIDlet, each from the title screen, driven by taps and keys. Name order
 * puts job 9, which exits the MIDlet, last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @BeforeClass
    public static void boot() throws Exception {
        Game.boot();
    }

    /**
     * Opens an existing store on the event thread and wraps record 1. Because false is passed, a
     * store that was never created makes openRecordStore throw and fail the test.
     */
    static RecordData record(String store) throws Exception {
        RecordData[] data = new RecordData[1];
        Game.run(() -> {
            RecordStore rs = RecordStore.openRecordStore(store, false);
            data[0] = new RecordData(rs.getRecord(1));
            rs.closeRecordStore();
        });
        return data[0];
    }

    /** Play from the title with no saved game. */
    static void newGame() throws Exception {
        // Saves with paused cleared before the play tap, which is then expected to lead straight
        // to scene 3; in job4Resume the same tap opens a resume menu instead.
        Game.title();
        Game.run(() -> {
            GameScreen2.paused = false;
            SaveGameScreen.getInstance().save();
        });
        Game.tap(120, 185);
        Game.waitScene(3);
    }

    @Test
    public void job1Start() throws Exception {
        assertTrue(VservManager.startMainApp);
        assertEquals(GameScreen2.getInstance(), Display.getDisplay(CandyLines.instance).getCurrent());
        assertEquals(2, Game.scene());
        // the loading screen ran to its end and wrote the settings it read
        assertTrue(GameScreen2.exitRequested);
        assertTrue(record("RMSCandyLine").getBoolean(8));
        // the host pauses and resumes the MIDlet: the screen keeps its one loop
        Game.run(() -> {
            // Run on the event thread, as the host does. If resuming started a second game loop,
            // the stack scan below would find two run frames.
            MIDletBridge.getMIDletAccess(CandyLines.instance).pauseApp();
            MIDletBridge.getMIDletAccess(CandyLines.instance).startApp();
        });
        // Gives any new thread time to reach run before every thread's stack is sampled; frames
        // are counted, not threads.
        Thread.sleep(200);
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("GameScreen2") && frame.getMethodName().equals("run")) {
                    loops++;
                }
            }
        }
        assertEquals(1, loops);
    }

    @Test
    public void job2Play() throws Exception {
        newGame();
        // A new game shows 5 balls, and its three preview cells, state 80 to 82, stay empty on the
        // board.
        assertEquals(5, Game.balls());
        int[] board = Game.cells();
        int[] state = GameBoard.getInstance().getBoardState();
        for (int i = 0; i < 3; i++) {
            assertEquals(-1, board[state[80 + i]]);
        }
        int[] cells = Game.emptyBoard();
        cells[0] = 1;
        // One ball of colour 1 at cell 0, with previews in cells 77, 78 and 79.
        Game.board(cells, new int[]{77, 78, 79, 0, 3, 5});
        Game.tapCell(0);
        Game.tapCell(18);
        Game.settle();
        board = Game.cells();
        assertEquals(-1, board[0]);
        assertEquals(1, board[18]);
        // no line: the three previews dropped
        assertEquals(4, Game.balls());
        // After a little over a second of play, the moves field is expected to be above 0.
        Thread.sleep(1100);
        assertTrue(GameBoard.getInstance().moves > 0);
    }

    @Test
    public void job3InGameDialog() throws Exception {
        newGame();
        MenuLayer layer = MenuLayer.getInstance();
        // Read once by reflection; the same object is checked as the dialog opens and closes.
        GameScreen dialog = (GameScreen) Game.field(layer, "gameDialog");
        Game.tap(218, 380);
        assertTrue(dialog.isActive());
        boolean music = GameScreen2.musicEnabled;
        Game.tap(64, 200);
        assertEquals(!music, GameScreen2.musicEnabled);
        assertEquals(!music, record("RMSCandyLine").getBoolean(3));
        // Frame 11 shows when music was on before the tap, and 9 when it was off.
        assertEquals(music ? 11 : 9, Game.intField(dialog.components[2], "frame"));
        Game.tap(64, 200);
        boolean sound = GameScreen2.soundEnabled;
        Game.tap(132, 200);
        assertEquals(!sound, record("RMSCandyLine").getBoolean(2));
        assertEquals(sound ? 15 : 13, Game.intField(dialog.components[3], "frame"));
        Game.tap(132, 200);
        GameBoard.getInstance().score = 7;
        // This tap closes the dialog and resets the score from 7 to 0.
        Game.tap(200, 200);
        assertFalse(dialog.isActive());
        assertEquals(0, GameBoard.getInstance().score);
        Game.tap(218, 380);
        Game.tap(180, 268);
        assertFalse(dialog.isActive());
        Game.tap(218, 380);
        // The same pair of taps that Game.title uses to leave a game for the title.
        Game.tap(60, 268);
        Game.waitScene(2);
        assertFalse(dialog.isActive());
    }

    @Test
    public void job4Resume() throws Exception {
        newGame();
        int[] cells = Game.emptyBoard();
        cells[5] = 2;
        cells[40] = 6;
        // Balls at 5 and 40 and a score of 9, all of which the resume must bring back exactly.
        Game.board(cells, new int[]{70, 71, 72, 1, 2, 3});
        GameBoard.getInstance().score = 9;
        Game.tap(218, 380);
        Game.tap(60, 268);
        Game.waitScene(2);
        assertTrue(record("RMSCandyLineBoard").getBoolean(0));
        // what a new start of the program has in memory
        Game.run(() -> {
            // Clearing the score and board in memory means the values checked after resuming can
            // only come from the store.
            GameScreen2.paused = false;
            GameBoard.getInstance().score = 0;
            GameBoard.getInstance().setBoardState(new int[86]);
        });
        Game.tap(120, 185);
        assertTrue(((PauseMenu) Game.field(TitleScreen.getInstance(), "pauseMenu")).isActive());
        // Chooses resume; the later tap at 70, 232 on the same menu starts a new game instead.
        Game.tap(172, 232);
        Game.waitScene(3);
        assertEquals(9, GameBoard.getInstance().score);
        assertTrue(Arrays.equals(cells, Game.cells()));
        Game.tap(218, 380);
        Game.tap(60, 268);
        Game.waitScene(2);
        Game.tap(120, 185);
        Game.tap(70, 232);
        Game.waitScene(3);
        assertEquals(0, GameBoard.getInstance().score);
        assertEquals(5, Game.balls());
        assertFalse(GameScreen2.paused);
    }

    @Test
    public void job5Options() throws Exception {
        Game.title();
        Game.tap(26, 372);
        Game.waitScene(4);
        boolean sound = GameScreen2.soundEnabled;
        // Each toggle is checked three ways: the static flag, the stored flag and the button's
        // frame, which is 0 when the setting was on before the tap and 2 when it was off.
        Game.tap(195, 146);
        assertEquals(!sound, GameScreen2.soundEnabled);
        assertEquals(!sound, record("RMSCandyLine").getBoolean(2));
        assertEquals(sound ? 0 : 2, Game.intField(OptionsLayer.getInstance().components[5], "frame"));
        boolean music = GameScreen2.musicEnabled;
        Game.tap(195, 184);
        assertEquals(!music, record("RMSCandyLine").getBoolean(3));
        assertEquals(music ? 0 : 2, Game.intField(OptionsLayer.getInstance().components[7], "frame"));
        // Both toggles are switched back so that later tests see the settings as they were.
        Game.tap(195, 146);
        Game.tap(195, 184);
        Game.tap(120, 284);
        Game.waitScene(9);
        // The version comes from the jad passed to the host at boot, and string 27 must keep its
        // %s placeholder.
        assertEquals("1.0.0", GameScreen2.getMidlet().getAppProperty("MIDlet-Version"));
        assertTrue(GameScreen2.getString(27).indexOf("%s") != -1);
        // Two back taps: from scene 9 to 4, then from 4 to the title.
        Game.tap(213, 372);
        Game.waitScene(4);
        Game.tap(213, 372);
        Game.waitScene(2);
    }

    static void openScores() throws Exception {
        Game.title();
        Game.tap(76, 372);
        Game.waitScene(5);
        // the score server cannot be reached: the table shows once the request has failed
        Game.waitFor(() -> Game.intField(ScoreScreen2.getInstance(), "state") == 3, 10000);
    }

    @Test
    public void job6HighScores() throws Exception {
        openScores();
        // A press, then six drags 20 pixels up and 40 ms apart, then a release. This flick must
        // leave the scroller above its start, with posY below 0.
        Game.run(() -> GameScreen2.getInstance().pointerPressed(120, 250));
        for (int y = 240; y >= 140; y -= 20) {
            int at = y;
            Thread.sleep(40);
            Game.run(() -> GameScreen2.getInstance().pointerDragged(120, at));
        }
        Game.run(() -> GameScreen2.getInstance().pointerReleased(120, 140));
        Thread.sleep(200);
        assertTrue(((DragPhysics) Game.field(ScoreScreen2.class, "scroller")).posY < 0);
        // a table as a reachable server would send it: two records of four fields
        HttpClient reply = new HttpClient();
        Game.setField(reply, "success", Boolean.TRUE);
        Game.setField(reply, "response", "0,7,1|ANN|30|x,0:01:00|2|BOB|20|y,0:02:00");
        // Both fields are set inside one event-thread step, so the screen's own frame cannot run
        // between them and sees the successful reply together with state 2.
        Game.run(() -> {
            Game.setField(ScoreScreen2.getInstance(), "networkTask", reply);
            Game.setField(ScoreScreen2.getInstance(), "state", 2);
        });
        Game.waitFor(() -> Game.intField(ScoreScreen2.getInstance(), "state") == 3, 5000);
        String[][] table = (String[][]) Game.field(ScoreScreen2.class, "scoreTable");
        // The x and y fields of each record do not reach the table.
        assertEquals(Arrays.asList("1", "ANN", "30", "0:01:00"), Arrays.asList(table[0]));
        assertEquals(Arrays.asList("2", "BOB", "20", "0:02:00"), Arrays.asList(table[1]));
        Game.tap(26, 372);
        Game.waitScene(11);
        Game.tap(213, 372);
        Game.waitScene(5);
        Game.tap(213, 372);
        Game.waitScene(2);
    }

    @Test
    public void job7NameEntry() throws Exception {
        openScores();
        Game.tap(26, 372);
        Game.waitScene(11);
        NameEntryLayer entry = NameEntryLayer.getInstance();
        // Component 33 is hidden while the name is empty, and shows once the name holds a letter.
        assertFalse(entry.components[33].isVisible());
        Game.tap(46, 186);
        Game.tap(82, 186);
        assertEquals("AB", Game.field(entry, "playerName"));
        // Removes the last letter, so AB becomes A.
        Game.tap(118, 330);
        assertEquals("A", Game.field(entry, "playerName"));
        assertTrue(entry.components[33].isVisible());
        Game.tap(26, 372);
        Toast toast = Toast.getInstance();
        Game.waitFor(() -> (Boolean) Game.field(toast, "visible"), 5000);
        assertEquals(GameScreen2.getString(14), Game.field(toast, "text"));
        assertEquals(3000L, Game.field(toast, "duration"));
        // Ends on the score screen, scene 5; the next test starts with Game.title.
        Game.tap(213, 372);
        Game.waitScene(5);
    }

    @Test
    public void job8Help() throws Exception {
        Game.title();
        Game.tap(126, 372);
        Game.waitScene(8);
        GameScreen3 help = GameScreen3.getInstance();
        assertEquals(0, Game.intField(help, "selection"));
        // Both arrows switch the selection between 0 and 1: the right one goes 0, 1, 0, and the
        // left one goes from 0 to 1.
        Game.tap(153, 382);
        assertEquals(1, Game.intField(help, "selection"));
        Game.tap(153, 382);
        assertEquals(0, Game.intField(help, "selection"));
        Game.tap(103, 382);
        assertEquals(1, Game.intField(help, "selection"));
        Game.tap(213, 372);
        Game.waitScene(2);
    }

    static int level() throws Exception {
        return Game.intField(MapScreen.class, "levelIndex");
    }

    @Test
    public void job9MoreGamesAndExit() throws Exception {
        Game.title();
        // The map screen opens in state 2. Taps at x 218 and x 22 step the level index forward and
        // back.
        Game.tap(213, 372);
        assertEquals(2, Game.intField(MapScreen.class, "state"));
        Game.tap(218, 190);
        // level() is read once, so from level L the loop taps L + 1 times, reaching 0 and then
        // wrapping to 5. For example, from level 1 it goes 1, 0, 5.
        for (int i = level(); i >= 0; i--) {
            Game.tap(22, 190);
        }
        assertEquals(5, level());
        Game.tap(218, 190);
        assertEquals(0, level());
        // no arrow for 15 s: the next level shows
        java.lang.reflect.Field last = MapScreen.class.getDeclaredField("lastInputTime");
        last.setAccessible(true);
        // Setting the last input 16 s back passes the 15 s idle limit, so within 150 ms the level
        // moves on from 0 to 1.
        Game.run(() -> last.setLong(null, System.currentTimeMillis() - 16000));
        Thread.sleep(150);
        assertEquals(1, level());
        Game.tap(187, 332);
        assertEquals(0, Game.intField(MapScreen.class, "state"));
        Game.tap(213, 372);
        Game.tap(47, 332);
        // the host took the store link
        assertEquals(0, Game.intField(MapScreen.class, "state"));
        Game.tap(213, 372);
        Game.tap(117, 332);
        // This choice ends the MIDlet: the host's current MIDlet changes and the end flag is set.
        // Nothing can run after it, so it must stay last in name order.
        Game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != CandyLines.instance, 5000);
        assertTrue(GameScreen2.isEndInstanceRunning);
    }

    @Test
    public void job10Keys() throws Exception {
        // Sorted before job1Start by name, so this runs first in the class.
        Game.title();
        // From the title, key -1 moves focus to index 6 and key -2 moves it on to 0.
        Game.key(-1);
        assertEquals(6, Game.intField(GameScreen2.getInstance(), "focusIndex"));
        Game.key(-2);
        assertEquals(0, Game.intField(GameScreen2.getInstance(), "focusIndex"));
        Game.key(-4);
        Game.key(-2);
        Game.key(-4);
        Game.key(-5);
        // The key sequence above ends with the options scene open.
        Game.waitScene(4);
        Game.title();
    }

    @Test
    public void job11Persistence() throws Exception {
        // Saves, overwrites memory, then loads, so the values asserted below can only have come
        // from the store.
        Game.run(() -> {
            GameScreen2.soundEnabled = false;
            GameScreen2.musicEnabled = true;
            GameBoard.getInstance().bestScore = 123;
            SettingsStorage.getInstance().save();
            GameScreen2.soundEnabled = true;
            GameScreen2.musicEnabled = false;
            GameBoard.getInstance().bestScore = 0;
            // as the splash screen reads them on start
            SettingsStorage.getInstance().load();
        });
        assertFalse(GameScreen2.soundEnabled);
        assertTrue(GameScreen2.musicEnabled);
        assertEquals(123, GameBoard.getInstance().bestScore);
        Game.run(() -> {
            // Sound is switched back on and saved, so the stored settings end with sound enabled.
            GameScreen2.soundEnabled = true;
            SettingsStorage.getInstance().save();
        });
        // Runs on the test thread; both the settings store and the board store must already exist.
        String[] stores = RecordStore.listRecordStores();
        assertTrue(Arrays.asList(stores).contains("RMSCandyLine"));
        assertTrue(Arrays.asList(stores).contains("RMSCandyLineBoard"));
    }
}

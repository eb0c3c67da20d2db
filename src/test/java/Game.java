import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Boots the MIDlet once in MicroEmulator's headless host (record stores in memory) and drives it
 * as the host does: every call runs on the host's event thread, between two paints.
 */
final class Game {
    private static boolean booted = false;

    /**
     * Every test class calls this. booted is set before the host starts, so one host serves the
     * whole run and a second call never starts another.
     */
    static synchronized void boot() throws Exception {
        if (booted) {
            return;
        }
        booted = true;
        Thread host = new Thread(() -> Headless.main(new String[]{"--usesystemclassloader",
            "--resizableDevice", "240", "400", "--propertiesjad", "target/Program.jad", "CandyLines"}));
        // Daemon, so the host thread does not keep the JVM alive after the tests.
        host.setDaemon(true);
        host.start();
        waitFor(() -> CandyLines.instance != null, 10000);
        // Scene 2 is where title() stops.
        waitScene(2);
    }

    interface Check {
        boolean holds() throws Exception;
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * Polls every 20 ms and throws AssertionError once millis have passed. An exception from the
     * check propagates.
     */
    static void waitFor(Check check, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the step on the host's event thread and waits for it. */
    static void run(Step step) throws Exception {
        // Carries the step's exception out of the lambda so it can be rethrown on the test thread.
        final Exception[] failure = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(CandyLines.instance).callSerially(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        // Waits without a time limit for the event thread to run the step.
        done.await();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    static Object field(Object target, String name) throws Exception {
        // A Class target reads a static field. getDeclaredField looks only at that exact class,
        // not its superclasses.
        Class type = target instanceof Class ? (Class) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static int intField(Object target, String name) throws Exception {
        return ((Integer) field(target, name)).intValue();
    }

    static int scene() throws Exception {
        return intField(GameScreen2.class, "scene");
    }

    /** Waits until the scene has loaded and runs its update and render frames. */
    static void waitScene(int scene) throws Exception {
        waitFor(() -> intField(GameScreen2.class, "lastScene") == scene && scene() == scene
                && intField(GameScreen2.class, "phase") != 0 && intField(GameScreen2.class, "phase") != 3, 15000);
        // Lets the first frames run once the scene is ready.
        Thread.sleep(100);
    }

    /** Back to the title by the screens' own back buttons, as a player goes. */
    static void title() throws Exception {
        while (scene() != 2) {
            int from = scene();
            // Scene 3 is left through its in-game dialog: open it, then tap its button to the
            // title. Other scenes use the back button.
            if (from == 3) {
                tap(218, 380);
                tap(60, 268);
            } else {
                tap(213, 372);
            }
            // Each step waits for the scene to change, then for the new one to be ready.
            waitFor(() -> scene() != from, 5000);
            waitScene(scene());
        }
    }

    /** A press and a release about 100 ms apart, then two frames for the click to act. */
    static void tap(int x, int y) throws Exception {
        run(() -> GameScreen2.getInstance().pointerPressed(x, y));
        // Press and release run as separate event-thread steps so frames can pass between them.
        Thread.sleep(100);
        run(() -> GameScreen2.getInstance().pointerReleased(x, y));
        Thread.sleep(150);
    }

    static void key(int code) throws Exception {
        run(() -> {
            GameScreen2.getInstance().keyPressed(code);
            GameScreen2.getInstance().keyReleased(code);
        });
        Thread.sleep(100);
    }

    /** Taps the centre of board cell row * 8 + col. */
    static void tapCell(int cell) throws Exception {
        // Cells are 30 px, 8 to a row, with the board top at y 60. Cell 54 is tapped at 195, 255.
        tap((cell % 8) * 30 + 15, 60 + (cell / 8) * 30 + 15);
    }

    /**
     * Lays out the board in play (scene 3) through the game's own resume path: 80 cells, then hint
     * cells and hint colours. Score and clock start at 0.
     */
    static void board(int[] cells, int[] hints) throws Exception {
        // The state is 80 cells, then 3 hint cells and 3 hint colours, so hints must hold at least
        // 6 values.
        int[] state = new int[86];
        System.arraycopy(cells, 0, state, 0, 80);
        System.arraycopy(hints, 0, state, 80, 6);
        run(() -> {
            GameScreen2.paused = true;
            GameBoard.getInstance().setBoardState(state);
            GameBoard.getInstance().initBoard();
            GameScreen2.paused = false;
            // The score is zeroed after initBoard so the loaded board starts with no score.
            GameBoard.getInstance().score = 0;
        });
    }

    static int[] cells() throws Exception {
        int[][] copy = new int[1][];
        // Board state is read on the event thread, and only the 80 cells are copied out.
        run(() -> copy[0] = GameBoard.getInstance().getBoardState());
        int[] cells = new int[80];
        System.arraycopy(copy[0], 0, cells, 0, 80);
        return cells;
    }

    static int balls() throws Exception {
        int count = 0;
        int[] cells = cells();
        for (int i = 0; i < 80; i++) {
            // -1 marks an empty cell.
            if (cells[i] != -1) {
                count++;
            }
        }
        return count;
    }

    /** Waits until the board is back in its waiting-for-input state. */
    static void settle() throws Exception {
        // Gives a tapped move time to leave state 0; polling at once could pass before the move
        // starts.
        Thread.sleep(150);
        waitFor(() -> intField(GameBoard.getInstance(), "state") == 0, 10000);
    }

    static int[] emptyBoard() {
        int[] cells = new int[80];
        java.util.Arrays.fill(cells, -1);
        return cells;
    }
}

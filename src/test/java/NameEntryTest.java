/*
 * Reaches the name entry scene through taps from the score screen, then checks that the name
 * NameEntryLayer holds is capped at fifteen letters and that repeated delete taps stop at an empty
 * string.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class NameEntryTest {

    @BeforeClass
    public static void open() throws Exception {
        Game.boot();
        JobsTest.openScores();
        Game.tap(26, 372);
        Game.waitScene(11);
    }

    static String name() throws Exception {
        return (String) Game.field(NameEntryLayer.getInstance(), "playerName");
    }

    @Test
    public void nameTakesFifteenLettersAndDeleteStopsAtEmpty() throws Exception {
        // Sixteen taps, one more than the cap, so the last tap must leave the name unchanged.
        for (int i = 0; i < 16; i++) {
            Game.tap(46, 186);
        }
        assertEquals("AAAAAAAAAAAAAAA", name());
        for (int i = 0; i < 16; i++) {
            Game.tap(118, 330);
        }
        assertEquals("", name());
        assertFalse(NameEntryLayer.getInstance().components[33].isVisible());
        Game.tap(213, 372);
        Game.waitScene(5);
    }
}

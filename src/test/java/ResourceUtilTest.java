/*
 * Checks ResourceUtil against pack 3 as MakePacks writes it: a PNG entry loads, the zero-length
 * entry and indexes outside 0 to 16 read as null, and after releaseResources reads give null and
 * loading pack 4, which MakePacks never writes, fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceUtilTest {

    @BeforeClass
    public static void boot() throws Exception {
        Game.boot();
    }

    @Test
    public void packEntriesAndBadIndexes() throws Exception {
        Game.run(() -> {
            assertTrue(ResourceUtil.loadResourceById(3, false));
            byte[] png = ResourceUtil.readResource(3, true);
            // PNG data starts with one non-letter byte followed by "PNG", so bytes 1 and 2 show
            // the entry is an image.
            assertEquals('P', png[1]);
            assertEquals('N', png[2]);
            // entry 2 is empty, 17 is one past the last
            assertNull(ResourceUtil.readResource(2, true));
            assertNull(ResourceUtil.readResource(17, true));
            assertNull(ResourceUtil.readResource(-1, true));
            ResourceUtil.releaseResources();
            assertNull(ResourceUtil.readResource(3, true));
            assertFalse(ResourceUtil.loadResourceById(4, false));
            assertNull(ResourceUtil.readResource(0, true));
        });
    }
}

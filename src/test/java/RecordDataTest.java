/*
 * Round-trips RecordData through toBytes and the byte-array constructor, checking that each typed
 * value comes back under its key, that absent or mistyped keys give the defaults false, -1 or
 * null, and that a cut-short or malformed buffer keeps only entries decoded before the bad point.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RecordDataTest {

    static byte[] sample() {
        RecordData record = new RecordData();
        record.putString(0, "PLAYER");
        record.putBoolean(1, true);
        record.putByte(2, 127);
        record.putInt(3, 4567);
        record.putArray(4, new int[]{-1, 0, 86});
        record.putString(5, "");
        return record.toBytes();
    }

    @Test
    public void valuesComeBackUnderTheirKeys() {
        RecordData record = new RecordData(sample());
        assertEquals("PLAYER", record.getString(0));
        assertTrue(record.getBoolean(1));
        assertEquals(127, record.getByte(2));
        assertEquals(4567, record.getInt(3));
        assertArrayEquals(new int[]{-1, 0, 86}, record.getIntArray(4));
        assertEquals("", record.getString(5));
        // missing keys and keys of another type
        assertFalse(record.getBoolean(9));
        // Key 0 holds a string, so getInt falls back to -1 instead of reading those bytes as a
        // number.
        assertEquals(-1, record.getInt(0));
        assertNull(record.getIntArray(3));
        // an empty inner byte array decodes, and so does what follows it
        record = new RecordData();
        record.putArray(0, new byte[][]{{1, 2}, {}});
        record.putInt(1, 5);
        // Only key 1 is checked, because reading it correctly shows the zero-length inner array
        // was decoded without shifting later entries.
        assertEquals(5, new RecordData(record.toBytes()).getInt(1));
    }

    @Test
    public void badRecordKeepsOnlyWhatWasReadBeforeTheFault() {
        byte[] whole = sample();
        // Removing the last nine bytes leaves key 3 readable but key 4's array is expected to be
        // gone, so an incomplete entry is dropped rather than half-read.
        byte[] cut = new byte[whole.length - 9];
        System.arraycopy(whole, 0, cut, 0, cut.length);
        RecordData record = new RecordData(cut);
        assertEquals(4567, record.getInt(3));
        assertNull(record.getIntArray(4));
        // an unknown type tag
        record = new RecordData(new byte[]{0, 0, 0, 1, 42, 1});
        assertEquals(-1, record.getByte(1));
    }
}

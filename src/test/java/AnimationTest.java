import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class AnimationTest {

    /**
     * Writes the low bytes of value, least significant first. write keeps only the low 8 bits of
     * each shift.
     */
    static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    /**
     * Frames {type, width, height, colour}, parts {frame, x, y}, sequences {part, ticks, mirrored}
     * entries, in the format Animation.load reads.
     */
    static byte[] animation(int[][] frames, int[][] parts, int[][] sequences) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        le(out, frames.length, 2);
        for (int[] f : frames) {
            le(out, f[0], 1);
            le(out, f[1], 2);
            le(out, f[2], 2);
            le(out, f[3], 4);
        }
        le(out, parts.length, 2);
        for (int[] p : parts) {
            // Every part is written with a leading 1 and a trailing 0 byte; only frame, x and y
            // vary.
            le(out, 1, 2);
            le(out, p[0], 2);
            le(out, p[1], 2);
            le(out, p[2], 2);
            le(out, 0, 1);
        }
        le(out, sequences.length, 2);
        for (int[] s : sequences) {
            // Each sequence row holds triples {part, ticks, mirrored}, so its length must be a
            // multiple of 3.
            le(out, s.length / 3, 2);
            for (int i = 0; i < s.length; i += 3) {
                le(out, s[i], 2);
                le(out, s[i + 1], 2);
                // A zero 4-byte field sits between the ticks and the mirrored flag.
                le(out, 0, 4);
                le(out, s[i + 2], 1);
            }
        }
        return out.toByteArray();
    }

    static Animation twoSequences() {
        // Sequence 0 has entries of 2 and 3 ticks, 1 has one entry of 1 tick, 2 has entries of 1
        // and 0 ticks, and 3 has no entries. All draw part 0, a 4 x 4 box, unmirrored.
        return new Animation(animation(new int[][]{{2, 4, 4, 0xFF0000}}, new int[][]{{0, 0, 0}},
                new int[][]{{0, 2, 0, 0, 3, 0}, {0, 1, 0}, {0, 1, 0, 0, 0, 0}, {}}));
    }

    static void advance(Animation animation, int loops, int ticks) {
        for (int i = 0; i < ticks; i++) {
            animation.advance(loops);
        }
    }

    @Test
    public void sequencePlaysOnceForItsTicks() {
        Animation animation = twoSequences();
        assertEquals(5, animation.getSequenceLength(0));
        animation.setSequence(0);
        // each entry runs its ticks plus the tick that moves on, the second as long as the first
        advance(animation, 0, 6);
        assertFalse(animation.isFinished());
        // This is the seventh tick: (2 + 1) + (3 + 1).
        animation.advance(0);
        assertTrue(animation.isFinished());
        // choosing the playing sequence again does not restart it; another one does
        animation.setSequence(0);
        assertTrue(animation.isFinished());
        animation.setSequence(1);
        assertFalse(animation.isFinished());
        // an entry of 0 ticks after the first moves on at once; a sequence of no entries is done
        animation.setSequence(2);
        advance(animation, 0, 3);
        assertTrue(animation.isFinished());
        animation.setSequence(3);
        animation.advance(0);
        assertTrue(animation.isFinished());
    }

    @Test
    public void sequenceLoopsForeverOrACountedNumberOfTimes() {
        Animation animation = twoSequences();
        animation.setSequence(0);
        // A loop count of -1 never finishes.
        advance(animation, -1, 100);
        assertFalse(animation.isFinished());
        animation.reset();
        // the second pass is as long as the first
        advance(animation, 1, 13);
        assertFalse(animation.isFinished());
        animation.advance(1);
        assertTrue(animation.isFinished());
    }

    @Test
    public void mirroredEntryPlacesEachPartLeftOfTheAnchorByItsOwnFrameWidth() throws Exception {
        Game.boot();
        // the part draws frame 1, 10 wide; frame 0 is 4 wide
        Animation animation = new Animation(animation(new int[][]{{2, 4, 4, 0xFF0000}, {2, 10, 4, 0xFF0000}},
                new int[][]{{1, 0, 0}}, new int[][]{{0, 1, 1}}));
        // With anchor x 20 and a mirrored 10 wide frame, the part covers x 10 to 19.
        animation.drawSequence(FontTest.canvas(), 20, 0, 0);
        assertTrue(FontTest.lit(10, 0) && FontTest.lit(19, 0) && !FontTest.lit(9, 0) && !FontTest.lit(20, 0));
    }
}

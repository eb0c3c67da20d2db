/*
 * Writes the placeholder resource packs that the MIDlet reads, src/main/resources/N.bin: blank
 * single-colour PNGs, animations of plain fill and outline rectangles, blank-box fonts, the string
 * table and the smallest valid MIDI file for each sound. No art is drawn or copied.
 * Run from the repository root: java tools/MakePacks.java
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * main calls the builders below and hands each list of entries to pack, which writes one file per
 * pack id; the only shared state is the constant tables.
 */
public class MakePacks {

    static final String DIR = "src/main/resources/";
    /** The seven ball colours, also the preview frames. */
    static final int[] BALLS = {0xE03030, 0x30C030, 0x3060F0, 0xF0E030, 0xE030E0, 0x30E0E0, 0xF08020};
    /** The font's characters in glyph order. */
    static final String CHARS = " ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789:%/?#.,!-~'()&+=_";

    /** Builds one animation in the format Animation.load reads, all little-endian. */
    static class Anim {
        /**
         * Frame records, nine bytes each: a type byte, width and height as u16 and the colour as
         * u32.
         */
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        /**
         * Each element is an int array of (frame, x, y) triples, so its length must be a multiple
         * of three or bytes() reads past its end.
         */
        Vector parts = new Vector();
        /**
         * Each element is an int array of (part, ticks) pairs; the length must be even for the
         * same reason.
         */
        Vector sequences = new Vector();
        int frameCount = 0;

        /** type 1 outline, 2 fill */
        int frame(int type, int width, int height, int colour) {
            frames.write(type);
            short16(frames, width);
            short16(frames, height);
            int32(frames, colour);
            // Returns the index before incrementing, so the first frame is 0 and parts refer to
            // frames by this number.
            return frameCount++;
        }

        /** entries of frame, x, y */
        int part(int[] entries) {
            parts.addElement(entries);
            // The part's index is its position in the list, which is the number sequences and
            // callers use to refer to it.
            return parts.size() - 1;
        }

        /** entries of part, ticks */
        int sequence(int[] entries) {
            sequences.addElement(entries);
            return sequences.size() - 1;
        }

        byte[] bytes() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Layout: frame count then frame records, part count then parts, sequence count then
            // sequences; an Anim with no parts or sequences still writes both counts as zero.
            short16(out, frameCount);
            out.write(frames.toByteArray(), 0, frames.size());
            short16(out, parts.size());
            for (int i = 0; i < parts.size(); i++) {
                int[] p = (int[]) parts.elementAt(i);
                // Entry count, then seven bytes an entry: frame, x and y as u16 and a zero byte;
                // for example {cell, 0, 0, ball, 4, 4} becomes 2 plus 14 bytes.
                short16(out, p.length / 3);
                for (int j = 0; j < p.length; j += 3) {
                    short16(out, p[j]);
                    short16(out, p[j + 1]);
                    short16(out, p[j + 2]);
                    out.write(0);
                }
            }
            short16(out, sequences.size());
            for (int i = 0; i < sequences.size(); i++) {
                int[] s = (int[]) sequences.elementAt(i);
                // Entry count, then nine bytes an entry: part and ticks, two zero u16 values and a
                // zero byte.
                short16(out, s.length / 2);
                for (int j = 0; j < s.length; j += 2) {
                    short16(out, s[j]);
                    short16(out, s[j + 1]);
                    short16(out, 0);
                    short16(out, 0);
                    out.write(0);
                }
            }
            return out.toByteArray();
        }
    }

    static void short16(ByteArrayOutputStream out, int value) {
        // Low byte first; 400 (0x190) is written as 0x90 then 0x01, and any bits above the
        // sixteenth are dropped, so negative values come out as their 16-bit two's complement.
        out.write(value & 255);
        out.write((value >> 8) & 255);
    }

    static void int32(ByteArrayOutputStream out, int value) {
        // Low half before high half, so 0x334466 is written as 0x66, 0x44, 0x33, 0x00.
        short16(out, value);
        short16(out, value >> 16);
    }

    static byte[] png(int width, int height, int colour) throws IOException {
        // TYPE_INT_RGB has no alpha, so only the low 24 bits of the colour reach the pixels.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** u16 offset count (entries + 1), u32 offsets from the data start, then the data. */
    static void pack(int id, byte[][] entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The count is one more than the entries because entry i spans offsets i and i+1, and the
        // last offset marks the end of the data.
        short16(out, entries.length + 1);
        int offset = 0;
        int32(out, 0);
        for (int i = 0; i < entries.length; i++) {
            // A null entry adds no length, so its two offsets are equal and it reads as empty; for
            // lengths 10, null and 5 the offsets are 0, 10, 10 and 15.
            offset += entries[i] == null ? 0 : entries[i].length;
            int32(out, offset);
        }
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                out.write(entries[i], 0, entries[i].length);
            }
        }
        // Existing files of the same id are overwritten.
        FileOutputStream file = new FileOutputStream(DIR + id + ".bin");
        out.writeTo(file);
        file.close();
    }

    /** Blank-box glyphs, one part a character; the space has no height, so it draws nothing. */
    static byte[] font(int width, int height, int colour) {
        Anim anim = new Anim();
        // Frame 0 is the box shared by every visible glyph and frame 1 the zero-height space,
        // whose width is width / 2 + 1, 4 for a font 7 wide.
        int box = anim.frame(2, width, height, colour);
        int space = anim.frame(2, width / 2 + 1, 0, colour);
        for (int i = 0; i < CHARS.length(); i++) {
            // Part i is the glyph for CHARS.charAt(i), so main stores the CHARS bytes next to each
            // font to map characters to parts.
            anim.part(new int[]{CHARS.charAt(i) == ' ' ? space : box, 0, 0});
        }
        return anim.bytes();
    }

    /** One frame a part: {part, type, width, height, colour}; parts not listed are small outlines. */
    static final int[][] UI_ATLAS = {
        {0, 2, 50, 30, 0x808080}, {1, 2, 50, 30, 0x606060}, {2, 2, 50, 30, 0x20C020}, {3, 2, 50, 30, 0x109010},
        {4, 2, 240, 180, 0x334466},
        {5, 2, 45, 45, 0xC04040}, {6, 2, 45, 45, 0x802020},
        {9, 2, 60, 60, 0x40A0FF}, {10, 2, 60, 60, 0x2070C0}, {11, 2, 60, 60, 0x707070}, {12, 2, 60, 60, 0x505050},
        {13, 2, 60, 60, 0xFFA040}, {14, 2, 60, 60, 0xC07020}, {15, 2, 60, 60, 0x8A8A8A}, {16, 2, 60, 60, 0x5A5A5A},
        {17, 2, 100, 45, 0xC04040}, {18, 2, 100, 45, 0x802020},
        {25, 2, 100, 45, 0x4080C0}, {26, 2, 100, 45, 0x205080}, {27, 2, 100, 45, 0x40C080}, {28, 2, 100, 45, 0x208050},
        {29, 2, 45, 45, 0x8080FF}, {30, 2, 45, 45, 0x5050C0}, {31, 2, 45, 45, 0xFFD040}, {32, 2, 45, 45, 0xC09020},
        {33, 2, 45, 45, 0x40D0D0}, {34, 2, 45, 45, 0x209090}, {35, 2, 45, 45, 0xD040D0}, {36, 2, 45, 45, 0x902090},
        {37, 2, 120, 50, 0x40C040}, {38, 2, 120, 50, 0x208020}, {39, 2, 110, 40, 0x8080C0}, {40, 2, 110, 40, 0x505090},
        {41, 2, 100, 45, 0x4080C0}, {42, 2, 100, 45, 0x205080},
        {49, 1, 238, 54, 0xFFFFFF}, {50, 1, 239, 79, 0xFFFFFF}, {51, 1, 239, 30, 0xFFFFFF}, {52, 1, 239, 30, 0xFFFFFF},
        {53, 2, 240, 230, 0x334466}, {54, 2, 240, 230, 0x334466}, {55, 1, 239, 220, 0xFFFFFF}, {56, 2, 240, 40, 0x9090A0},
        {57, 2, 32, 32, 0xDDDDDD}, {58, 2, 32, 32, 0xAAAAAA}, {59, 2, 95, 45, 0x4080C0}, {60, 2, 95, 45, 0x205080},
        {61, 2, 240, 400, 0x102030}, {68, 2, 35, 35, 0xC0C040}, {69, 2, 35, 35, 0x808020},
        {76, 2, 60, 60, 0x40C080}, {77, 2, 60, 60, 0x208050}, {80, 1, 239, 399, 0x000000},
        {81, 2, 45, 45, 0x40C040}, {82, 2, 45, 45, 0x208020}, {83, 2, 30, 30, 0xC0C0C0}, {84, 2, 30, 30, 0x808080},
        {85, 2, 30, 30, 0xC0C0C0}, {86, 2, 30, 30, 0x808080}, {87, 2, 45, 45, 0x40C040}, {88, 2, 45, 45, 0x208020},
        {89, 1, 180, 30, 0xFFFFFF}
    };

    static byte[] uiAtlas() {
        Anim anim = new Anim();
        // Frame 0 is a 10 by 10 outline that every part not listed in UI_ATLAS points at.
        int unused = anim.frame(1, 10, 10, 0x808080);
        // Part numbers in UI_ATLAS must stay below 90 or this array overflows.
        int[] frameOf = new int[90];
        for (int i = 0; i < 90; i++) {
            frameOf[i] = unused;
        }
        for (int i = 0; i < UI_ATLAS.length; i++) {
            // Frames are numbered 1 onward in table order; if a part number appeared twice the
            // later row would win and the earlier frame would stay in the data unused.
            frameOf[UI_ATLAS[i][0]] = anim.frame(UI_ATLAS[i][1], UI_ATLAS[i][2], UI_ATLAS[i][3], UI_ATLAS[i][4]);
        }
        for (int i = 0; i < 90; i++) {
            // Exactly 90 parts, part i drawing frameOf[i] at the origin, so the part number in
            // each table row is the index the game draws.
            anim.part(new int[]{frameOf[i], 0, 0});
        }
        return anim.bytes();
    }

    /** Sequence c*6+k: 0 empty cell, 1 idle, 2 selected, 3 clearing, 4 dropping, 5 preview. */
    static byte[] ball() {
        Anim anim = new Anim();
        // Frame 0 is the cell outline and frame 1 the selection ring; part 0 is the bare cell,
        // shared by every colour.
        int cell = anim.frame(1, 29, 29, 0x335577);
        int ring = anim.frame(1, 25, 25, 0xFFFFFF);
        int empty = anim.part(new int[]{cell, 0, 0});
        for (int c = 0; c < 7; c++) {
            // Each colour adds three frames and four parts but six sequences, which keeps sequence
            // c*6+k; for colour 2 the selected sequence is 2*6+2 = 14.
            int ball = anim.frame(2, 22, 22, BALLS[c]);
            int small = anim.frame(2, 12, 12, BALLS[c]);
            int preview = anim.frame(2, 10, 10, BALLS[c]);
            // The 22-pixel ball at offset 4 ends at 26, inside the 29-pixel cell; the smaller ball
            // and the preview use offsets 9 and 10 so they sit near the centre.
            int idle = anim.part(new int[]{cell, 0, 0, ball, 4, 4});
            int selected = anim.part(new int[]{cell, 0, 0, ball, 4, 4, ring, 2, 2});
            int shrunk = anim.part(new int[]{cell, 0, 0, small, 9, 9});
            int previewPart = anim.part(new int[]{cell, 0, 0, preview, 10, 10});
            anim.sequence(new int[]{empty, 1});
            anim.sequence(new int[]{idle, 1});
            // Selected blinks by alternating the ringed and plain part every four ticks.
            anim.sequence(new int[]{selected, 4, idle, 4});
            // Clearing and dropping both start shrunk for three ticks; clearing ends on the empty
            // cell, dropping on the idle ball.
            anim.sequence(new int[]{shrunk, 3, empty, 3});
            anim.sequence(new int[]{shrunk, 3, idle, 3});
            anim.sequence(new int[]{previewPart, 1});
        }
        return anim.bytes();
    }

    /** Frames only, drawn by index. */
    static byte[] frames(int count, int type, int width, int height, int[] colours) {
        Anim anim = new Anim();
        for (int i = 0; i < count; i++) {
            // Colours repeat with i % colours.length, so one colour fills every frame and the
            // array must not be empty.
            anim.frame(type, width, height, colours[i % colours.length]);
        }
        return anim.bytes();
    }

    static byte[] map() {
        Anim anim = new Anim();
        int[][] rects = {{220, 300, 0x223344}, {65, 25, 0x40C040}, {65, 25, 0x208020},
            {65, 25, 0xC04040}, {65, 25, 0x802020}, {65, 25, 0x4080C0}, {65, 25, 0x205080}};
        for (int i = 0; i < rects.length; i++) {
            // Each part shows its own single frame, so part i uses frame i: first a 220 by 300
            // panel, then three pairs of 65 by 25 fills.
            anim.part(new int[]{anim.frame(2, rects[i][0], rects[i][1], rects[i][2]), 0, 0});
        }
        return anim.bytes();
    }

    /**
     * The indexes are the string ids the game asks for, so the table keeps all 81 slots even where
     * most are empty.
     */
    static final String[] STRINGS = new String[81];

    static {
        for (int i = 0; i < STRINGS.length; i++) {
            // Unassigned slots stay empty strings, so strings() never calls getBytes on null and
            // every id from 0 to 80 exists.
            STRINGS[i] = "";
        }
        STRINGS[0] = "SOUND";
        STRINGS[1] = "MUSIC";
        STRINGS[3] = "#";
        STRINGS[4] = "NAME";
        STRINGS[5] = "SCORE";
        STRINGS[6] = "TIME";
        STRINGS[7] = "YOUR BEST";
        STRINGS[8] = "PAGE %s/";
        STRINGS[9] = "HOW TO PLAY";
        STRINGS[10] = "SCORING";
        STRINGS[14] = "UPLOAD FAILED";
        STRINGS[15] = "HIGH SCORES";
        STRINGS[16] = "OPTIONS";
        STRINGS[17] = "HELP";
        STRINGS[20] = "LIMIT";
        STRINGS[21] = "REACHED";
        STRINGS[22] = "PAUSED";
        STRINGS[23] = "SCORE";
        STRINGS[24] = "BEST";
        STRINGS[25] = "TIME";
        STRINGS[26] = "DEL";
        STRINGS[27] = "VERSION %s";
        STRINGS[29] = "RESUME";
        STRINGS[30] = "NEW GAME";
        STRINGS[42] = "ENTER NAME";
        STRINGS[43] = "MOVE BALLS";
        STRINGS[44] = "MAKE LINES";
        STRINGS[45] = "SCORE POINTS";
        STRINGS[80] = "LIMIT REACHED ";
    }

    /** u16 big-endian count, then u16 big-endian byte length and UTF-8 bytes a string. */
    static byte[] strings() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // DataOutputStream writes big-endian, unlike the little-endian animation data, so "SOUND"
        // is 0x00 0x05 then its five bytes.
        out.writeShort(STRINGS.length);
        for (int i = 0; i < STRINGS.length; i++) {
            byte[] text = STRINGS[i].getBytes("UTF-8");
            // The length is in UTF-8 bytes, not characters.
            out.writeShort(text.length);
            out.write(text);
        }
        return bytes.toByteArray();
    }

    /** Header chunk (format 0, one track, 96 ticks) and a track holding only its end. */
    static final byte[] MIDI = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
        'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xFF, 0x2F, 0};

    public static void main(String[] args) throws IOException {
        // Each font is followed by these bytes, so pack 0 alternates a font at even entries with
        // its character list at odd entries.
        byte[] chars = CHARS.getBytes("US-ASCII");
        pack(0, new byte[][]{
            font(7, 11, 0xFFFFFF), chars, font(6, 10, 0xC0C0C0), chars, font(6, 10, 0xFFFFFF), chars,
            font(9, 15, 0xFFE040), chars, font(8, 12, 0xE03030), chars, font(8, 12, 0x000000), chars});
        pack(1, new byte[][]{png(240, 400, 0x203050), png(240, 100, 0x305080),
            png(160, 12, 0xFFFFFF), png(160, 12, 0x40C040)});
        pack(2, new byte[][]{png(160, 80, 0xFFFFFF)});
        int[] levels = {0xC04040, 0x40C040, 0x4040C0, 0xC0C040, 0xC040C0, 0x40C0C0};
        // Seventeen entries, indexes 0 to 16; index 2 is left null and is packed with zero length.
        byte[][] three = new byte[17][];
        three[0] = png(20, 40, 0xFFFF00);
        three[1] = png(20, 40, 0xFFFF00);
        for (int i = 0; i < 6; i++) {
            // Entries 3 to 8 are 70 by 70 squares and 9 to 14 are 160 by 100 panels, one of each
            // in every colour from levels.
            three[3 + i] = png(70, 70, levels[i]);
            three[9 + i] = png(160, 100, levels[i]);
        }
        three[15] = map();
        three[16] = map();
        // No pack 4 is written, so loading that id fails.
        pack(3, three);
        pack(5, new byte[][]{strings()});
        // Ten identical MIDI entries, one for each sound id.
        pack(6, new byte[][]{MIDI, MIDI, MIDI, MIDI, MIDI, MIDI, MIDI, MIDI, MIDI, MIDI});
        Anim loading = new Anim();
        // The loading animation alternates two 40 by 10 bars, five ticks each, through its single
        // sequence.
        int first = loading.part(new int[]{loading.frame(2, 40, 10, 0xFFFFFF), 0, 0});
        int second = loading.part(new int[]{loading.frame(2, 40, 10, 0xFF8800), 0, 0});
        loading.sequence(new int[]{first, 5, second, 5});
        Anim trail = new Anim();
        // The dot part is drawn at offset 12,12; the zero-size part gives the one-tick gap after
        // three ticks of dot.
        int dot = trail.part(new int[]{trail.frame(2, 6, 6, 0xFFFFFF), 12, 12});
        int none = trail.part(new int[]{trail.frame(2, 0, 0, 0), 0, 0});
        trail.sequence(new int[]{dot, 3, none, 1});
        // Pack 7 entry order is the index the game loads each animation by: loading, UI atlas,
        // balls, trail, then frame-only sets of seven ball colours and two of ten outlines.
        pack(7, new byte[][]{loading.bytes(), uiAtlas(), ball(), trail.bytes(),
            frames(7, 2, 16, 16, BALLS), frames(10, 1, 8, 12, new int[]{0xFFFFFF}),
            frames(10, 1, 10, 14, new int[]{0xFFE040})});
    }
}

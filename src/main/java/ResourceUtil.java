/*
 * Reads packed resource files named "/<name>.bin", whose header is a 16-bit little-endian entry
 * count followed by one 32-bit little-endian offset per entry. The open file's name, count,
 * offsets and optional byte cache live in static fields, so loadResourceById must run before
 * readResource or loadFont, and releaseResources clears them. Also holds little-endian readers for
 * byte arrays, string split and replace helpers, accessors for flat layout tables of six ints per
 * entry, and a shared random source.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public final class ResourceUtil {

   static {
      String[] magnitudeSuffixes = new String[]{"", "K", "M", "B"};
   }

   private static Random random = new Random();
   private static String resourceName;
   private static int resourceCount;
   private static int[] resourceOffsets;
   private static byte[][] resourceData;


   public static boolean loadResourceById(int id, boolean cacheData) {
      // The name is the decimal id, so id 0 opens "/0.bin"; caching is off on this path, so every
      // readResource call reopens the file.
      return loadResourceByName("" + id, false);
   }

   private static boolean loadResourceByName(String name, boolean cacheData) {
      name = "/" + name + ".bin";
      // Clearing first means a file that fails to open leaves count 0, and readResource then
      // returns null for every index.
      releaseResources();
      resourceName = name;
      boolean loaded = false;

      try {
         InputStream stream = "".getClass().getResourceAsStream(name);
         System.gc();
         // The count is little-endian: bytes 3 and 1 give 3 + 256 = 259 entries.
         resourceCount = stream.read() & 255;
         resourceCount += (stream.read() & 255) << 8;
         resourceOffsets = new int[resourceCount];

         int index;
         for(index = 0; index < resourceCount; ++index) {
            resourceOffsets[index] = stream.read() & 255;
            resourceOffsets[index] += (stream.read() & 255) << 8;
            resourceOffsets[index] += (stream.read() & 255) << 16;
            resourceOffsets[index] += (stream.read() & 255) << 24;
         }

         if(cacheData) {
            resourceData = new byte[resourceCount][];

            // Sizes come from consecutive offsets, so the last offset only closes the entry before
            // it, and only entries 0 to count-2 can hold data.
            for(index = 0; index < resourceCount - 1; ++index) {
               int size;
               if((size = resourceOffsets[index + 1] - resourceOffsets[index]) > 0) {
                  resourceData[index] = new byte[size];
                  byte[] buffer = resourceData[index];
                  readInto(stream, buffer, 0, buffer.length);
               }
            }
         }

         stream.close();
         System.gc();
         loaded = true;
      } catch (Exception e) {
         System.out.println(e.toString());
      }

      return loaded;
   }

   public static void releaseResources() {
      resourceName = null;
      resourceOffsets = null;

      for(int index = 0; index < resourceCount && resourceData != null; ++index) {
         resourceData[index] = null;
      }

      resourceData = null;
      resourceCount = 0;
      System.gc();
   }

   public static byte[] readResource(int index, boolean cached) {
      byte[] data = null;
      // Uses the same bound as the cache: an entry needs the next offset to have a size, and a
      // zero size returns null.
      if(index >= 0 && index < resourceCount - 1) {
         int size;
         if((size = resourceOffsets[index + 1] - resourceOffsets[index]) == 0) {
            ;
         } else if(resourceData != null) {
            data = new byte[size];
            System.arraycopy(resourceData, index, data, 0, size);
         } else {
            try {
               InputStream stream = "".getClass().getResourceAsStream(resourceName);
               // Skips the header, 2 bytes plus 4 per entry, then the entry offset: with 12
               // entries and offset 100, the read starts at byte 150.
               int offset = 2 + 4 * resourceCount + resourceOffsets[index];
               stream.skip((long)offset);
               data = new byte[size];
               readInto(stream, data, 0, size);
               stream.close();
            } catch (Exception e) {
               // A failed read is dropped; the result is null if it failed before the buffer was
               // made.
               ;
            }

            System.gc();
         }
      }

      return data;
   }

   /**
    * Fills from buffer index 0 with one read() per byte; a read past the end of the stream returns
    * -1, which is stored as (byte)255.
    */
   private static void readInto(InputStream stream, byte[] buffer, int offset, int length) throws IOException {
      for(int index = 0; index < length; ++index) {
         buffer[index] = (byte)(255 & stream.read());
      }

   }

   public static long currentTimeMillis() {
      return System.currentTimeMillis();
   }

   public static void logInfo(String message) {}

   public static void logDebug(String message) {}

   public static int randomInt(int bound) {
      return random.nextInt(bound);
   }

   public static byte readByte(byte[] data, int offset) {
      return data[offset];
   }

   public static short readShort(byte[] data, int offset) {
      // Low byte first: bytes 0x34 and 0x12 give 0x1234, and the cast makes values above 0x7FFF
      // negative.
      return (short)((255 & data[offset]) | ((255 & data[offset + 1]) << 8));
   }

   public static int readInt(byte[] data, int offset) {
      int value = 255 & data[offset];
      ++offset;
      value |= (255 & data[offset]) << 8;
      ++offset;
      value |= (255 & data[offset]) << 16;
      ++offset;
      value |= (255 & data[offset]) << 24;
      return value;
   }

   public static String[] splitString(String text, String separator) {
      Vector parts = new Vector();

      int position;
      String rest;
      // Trims once, then cuts at each separator, so "a,b,,c" with "," gives "a", "b", "" and "c";
      // with no separator the result holds the trimmed text alone.
      for(rest = text.trim(); (position = rest.indexOf(separator)) >= 0; rest = rest.substring(position + separator.length())) {
         parts.addElement(rest.substring(0, position));
      }

      parts.addElement(rest);
      String[] result = new String[parts.size()];
      if(parts.size() > 0) {
         for(position = 0; position < parts.size(); ++position) {
            result[position] = (String)parts.elementAt(position);
         }
      }

      return result;
   }

   public static String replaceString(String text, String target, String replacement) {
      StringBuffer buffer = new StringBuffer();
      int position = text.indexOf(target);
      int start = 0;

      // Matches are found left to right, each search starting after the last match, so "aaa" with
      // "aa" replaced by "b" gives "ba".
      for(int targetLength = target.length(); position != -1; position = text.indexOf(target, start)) {
         buffer.append(text.substring(start, position)).append(replacement);
         start = position + targetLength;
      }

      buffer.append(text.substring(start, text.length()));
      return buffer.toString();
   }

   public static SpriteImage createBlankImage(int x, int y, int color, byte alpha) {
      short width = 240;
      short height = 100;
      int[] pixels = new int[width * height];
      // Every pixel gets one value whose top (alpha) byte is 176 and whose colour bits are zero,
      // over a fixed 240 by 100 buffer.
      int pixel = 0 | 176 << 24;

      for(int index = 0; index < pixels.length; ++index) {
         pixels[index] = pixel;
      }

      return SpriteImage.fromRgb(pixels, width, height, true);
   }

   private static int readEntry(int[] data, int index, int field) {
      // Six ints per entry with field 0 as the type code, so entry 2, field 3 is data[15].
      return data[6 * index + field];
   }

   public static int getEntryField1(int[] data, int index) {
      return readEntry(data, index, 1);
   }

   public static int getEntryField2(int[] data, int index) {
      return readEntry(data, index, 2);
   }

   public static int getEntryField3(int[] data, int index) {
      return readEntry(data, index, 3);
   }

   public static int getEntryField4(int[] data, int index) {
      return readEntry(data, index, 4);
   }

   public static int getEntryField5(int[] data, int index) {
      return readEntry(data, index, 5);
   }

   public static boolean isTypeWidget(int[] data, int index) {
      // Types 2, 3 and 4 all yield widgets, and 4 is also the labelled case.
      if(readEntry(data, index, 0) != 2) {
         if(readEntry(data, index, 0) != 3) {
            if(readEntry(data, index, 0) != 4) {
               return false;
            }
         }
      }

      return true;
   }

   public static boolean isTypeLabelledWidget(int[] data, int index) {
      return readEntry(data, index, 0) == 4;
   }

   public static boolean isTypeImage(int[] data, int index) {
      return readEntry(data, index, 0) == 0;
   }

   public static boolean isTypePart(int[] data, int index) {
      return readEntry(data, index, 0) == 1;
   }

   public static boolean isTypeText(int[] data, int index) {
      return readEntry(data, index, 0) == 5;
   }

   public static Font loadFont(int animationIndex, int dataIndex) {
      // Both entries come from the file loaded last, so a resource must be open before this call.
      byte[] animationData = readResource(animationIndex, true);
      byte[] fontData = readResource(dataIndex, true);
      Animation animation = new Animation(animationData);
      return new Font(animation, fontData);
   }
}

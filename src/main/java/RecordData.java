/*
 * Serialises typed values under int keys into one byte buffer, and parses such buffers back into a
 * key-to-value table. The put methods append records in call order, so a key written twice is
 * stored twice and on decode the later copy wins. The byte-array constructor decodes at once, and
 * the getters then read that table. They return -1, an empty string or null when a key is missing
 * or holds another type. Writing and reading use separate state, so values put into an object
 * cannot be read back through that same object's getters.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Each record is big-endian, as DataOutputStream writes it: a 4-byte key, a 1-byte type tag, then
 * the value. For example, putInt(1, 5) appends 9 bytes: 00 00 00 01, then 04, then 00 00 00 05.
 */
public final class RecordData {
    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream out = null;
    private ByteArrayInputStream inBuffer = null;
    private DataInputStream dataIn = null;
    /**
     * Decoded values keyed by Integer; a later duplicate key replaces the earlier value.
     */
    private Hashtable values = null;
    /**
     * Sets the initial size of the output buffer. During decoding it equals the input length and
     * bounds every length field, which must be below it; any real field is shorter than the whole
     * record.
     */
    private int capacity = 3024;

    public RecordData() {
        this.values = new Hashtable();
        this.outBuffer = new ByteArrayOutputStream(this.capacity);
        this.out = new DataOutputStream(this.outBuffer);
    }

    /**
     * A decode failure is only logged here. Records decoded before the failing one stay in the
     * table and can be read.
     */
    public RecordData(byte[] data) {
        this.capacity = data.length;
        this.values = new Hashtable();
        this.outBuffer = new ByteArrayOutputStream(this.capacity);
        this.out = new DataOutputStream(this.outBuffer);
        if (!decode(data)) {
            ResourceUtil.logInfo("-------------- Decode failed!");
        }
    }

    // Each entry is an int key, a type tag byte, then the value.
    private boolean decode(byte[] data) {
        if (data == null || data.length > this.capacity) {
            ResourceUtil.logInfo("bin = null");
            return false;
        }
        this.inBuffer = new ByteArrayInputStream(data);
        this.dataIn = new DataInputStream(this.inBuffer);
        // Clearing first makes each decode replace the table instead of merging into it.
        this.values.clear();
        try {
            // Records are read until the input is used up. A record cut short makes a read throw
            // EOFException, which the catch turns into false.
            while (this.dataIn.available() > 0) {
                int key = this.dataIn.readInt();
                Integer keyObj = new Integer(key);
                // Masking with 255 maps the signed byte to 0–255 so the switch sees tags as they
                // were written.
                int type = this.dataIn.readByte() & 255;
                switch (type) {
                    case 1:
                        // Unsigned two-byte length of the UTF-8 bytes putString wrote; zero or
                        // oversized lengths store an empty string and skip no bytes.
                        int strLen = this.dataIn.readShort() & 65535;
                        String str = "";
                        if (strLen > 0 && strLen < this.capacity) {
                            byte[] b = new byte[strLen];
                            this.dataIn.readFully(b);
                            str = new String(b, "UTF-8");
                        }
                        this.values.put(keyObj, str);
                        break;
                    case 2:
                        this.values.put(keyObj, new Byte(this.dataIn.readByte()));
                        break;
                    case 3:
                        this.values.put(keyObj, new Short(this.dataIn.readShort()));
                        break;
                    case 4:
                        this.values.put(keyObj, new Integer(this.dataIn.readInt()));
                        break;
                    case 5:
                        this.values.put(keyObj, new Long(this.dataIn.readLong()));
                        break;
                    case 6:
                        this.values.put(keyObj, new Float(this.dataIn.readFloat()));
                        break;
                    case 7:
                        this.values.put(keyObj, new Double(this.dataIn.readDouble()));
                        break;
                    case 8:
                        // Tag 8 reuses strLen as a byte count. A zero or oversized count stores
                        // null and, as with strings, reads no payload bytes.
                        if ((strLen = this.dataIn.readShort() & 65535) > 0 && strLen < this.capacity) {
                            byte[] b = new byte[strLen];
                            this.dataIn.readFully(b);
                            this.values.put(keyObj, b);
                            break;
                        }
                        this.values.put(keyObj, null);
                        break;
                    case 9:
                        // An array record that fails to parse ends the whole decode, so no later
                        // record is read.
                        if (decodeArray(keyObj, this.dataIn)) {
                            break;
                        }
                        return false;
                    // Decoding must stop on an unknown tag because the length of its value is
                    // unknown, so the bytes after it cannot be split into records.
                    default:
                        ResourceUtil.logInfo(new StringBuffer().append("Other type : ").append(type).toString());
                        return false;
                }
            }
            return true;
        } catch (Exception e) {
            ResourceUtil.logInfo("Err at decode()");
            ResourceUtil.logInfo(new StringBuffer().append("").append(e).toString());
            return false;
        }
    }

    /**
     * A missing key and a non-string value both return an empty string, which cannot be told apart
     * from a stored empty string.
     */
    public final String getString(int key) {
        Object b;
        if ((b = this.values.get(new Integer(key))) instanceof String) {
            return (String) b;
        }
        return "";
    }

    /**
     * -1 also marks a missing key, so a stored byte of -1 looks the same as an absent one.
     */
    public final byte getByte(int key) {
        Object b;
        if ((b = this.values.get(new Integer(key))) instanceof Byte) {
            return (Byte) b;
        }
        return -1;
    }

    /**
     * Only a stored byte of 1 reads as true. Stored 0, a missing key or a value of another type
     * all give false, matching putBoolean's 1 or 0.
     */
    public final boolean getBoolean(int key) {
        if (getByte(key) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Only tag 4 values decode to Integer, so a key written with putByte reads as -1 here.
     */
    public final int getInt(int key) {
        Object b;
        if ((b = this.values.get(new Integer(key))) instanceof Integer) {
            return ((Integer) b).intValue();
        }
        return -1;
    }

    /**
     * Only a tag 9 record with element tag 4 yields an int[]. The array the table holds is
     * returned, so changes to it show up on later calls.
     */
    public final int[] getIntArray(int key) {
        Object b;
        if ((b = this.values.get(new Integer(key))) instanceof int[]) {
            return (int[]) b;
        }
        return null;
    }

    /**
     * Returns the bytes appended by the put methods so far. An instance made for decoding returns
     * an empty array unless it was also written to.
     */
    public final byte[] toBytes() {
        return this.outBuffer.toByteArray();
    }

    public final String toString() {
        String str = "";
        try {
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset,
            // so keys, tags and lengths show up as arbitrary characters.
            str = this.outBuffer.toString();
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Exceptions are swallowed. Because the key and tag are written first, a null val makes
     * getBytes throw after those five bytes are already in the buffer.
     */
    public final void putString(int key, String val) {
        try {
            this.out.writeInt(key);
            this.out.writeByte(1);
            writeString(val);
        } catch (Exception e) {
        }
    }

    /**
     * Only the low 8 bits of val are stored, so putByte(k, 300) reads back as 44.
     */
    public final void putByte(int key, int val) {
        try {
            this.out.writeInt(key);
            this.out.writeByte(2);
            this.out.writeByte(val);
        } catch (Exception e) {
        }
    }

    public final void putBoolean(int key, boolean val) {
        putByte(key, val ? 1 : 0);
    }

    public final void putInt(int key, int val) {
        try {
            this.out.writeInt(key);
            this.out.writeByte(4);
            this.out.writeInt(val);
        } catch (Exception e) {
        }
    }

    /**
     * The branch is chosen by the array's class name. After tag 9 come an element tag, a 2-byte
     * count and then the elements; byte[][] rows and strings each carry their own 2-byte length.
     * For example, putArray(2, new int[]{7, 8}) appends 4 + 1 + 1 + 2 + 8 = 16 bytes. Unlike the
     * other put methods, this one rethrows failures, including the exception for an unsupported
     * type.
     */
    public final boolean putArray(int key, Object arr) {
        try {
            this.out.writeInt(key);
            this.out.writeByte(9);
            String typeName = arr.getClass().getName();
            int i;
            if (typeName.equals("[B")) {
                this.out.writeByte(2);
                byte[] p = (byte[]) arr;
                // decodeArray reads counts masked with 65535, so it treats them as unsigned values
                // from 0 to 65535.
                this.out.writeShort(p.length);
                this.out.write(p, 0, p.length);
            } else if (typeName.equals("[[B")) {
                this.out.writeByte(8);
                byte[][] p = (byte[][]) arr;
                this.out.writeShort(p.length);
                for (i = 0; i < p.length; i++) {
                    byte[] p2 = p[i];
                    this.out.writeShort(p2.length);
                    this.out.write(p2, 0, p2.length);
                }
            } else if (typeName.equals("[S")) {
                this.out.writeByte(3);
                short[] p3 = (short[]) arr;
                this.out.writeShort(p3.length);
                for (i = 0; i < p3.length; i++) {
                    this.out.writeShort(p3[i]);
                }
            } else if (typeName.equals("[I")) {
                this.out.writeByte(4);
                int[] p4 = (int[]) arr;
                this.out.writeShort(p4.length);
                for (i = 0; i < p4.length; i++) {
                    this.out.writeInt(p4[i]);
                }
            } else if (typeName.equals("[J")) {
                this.out.writeByte(5);
                long[] p5 = (long[]) arr;
                this.out.writeShort(p5.length);
                for (i = 0; i < p5.length; i++) {
                    this.out.writeLong(p5[i]);
                }
            } else if (typeName.equals("[F")) {
                this.out.writeByte(6);
                float[] p6 = (float[]) arr;
                this.out.writeShort(p6.length);
                for (i = 0; i < p6.length; i++) {
                    this.out.writeFloat(p6[i]);
                }
            } else if (typeName.equals("[Ljava.lang.String;")) {
                this.out.writeByte(1);
                String[] p7 = (String[]) arr;
                this.out.writeShort(p7.length);
                for (i = 0; i < p7.length; i++) {
                    writeString(p7[i]);
                }
            } else {
                throw new Exception(new StringBuffer().append("Dont support array type: ").append(arr.getClass().getName()).toString());
            }
            return true;
        } catch (Throwable t) {
            // The throw statement lets the method end without a return value; sneakyThrow throws
            // in every case.
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the element tag and count that putArray wrote and stores the rebuilt array under id.
     * The count must be at least 1 and below capacity, so a zero-length array makes this return
     * false. Any read error also returns false.
     */
    private boolean decodeArray(Integer id, DataInputStream in) {
        try {
            int type = in.readByte() & 255;
            byte[] b;
            int i;
            int idx;
            int len;
            switch (type) {
                case 1:
                    idx = in.readShort() & 65535;
                    if (idx > 0 && idx < this.capacity) {
                        String[] result = new String[idx];
                        for (i = 0; i < idx; i++) {
                            // A zero length gives an empty string, which is what writeString
                            // writes for "". A length at or above capacity rejects the whole
                            // array.
                            if ((len = in.readShort() & 65535) == 0) {
                                result[i] = "";
                            } else if (len <= 0 || len >= this.capacity) {
                                return false;
                            } else {
                                b = new byte[len];
                                in.readFully(b);
                                result[i] = new String(b, "UTF-8");
                            }
                        }
                        this.values.put(id, result);
                        return true;
                    }
                    return false;
                case 2:
                    // The count is checked before allocation, so a bad count cannot create an
                    // array of capacity elements or more.
                    idx = in.readShort() & 65535;
                    if (idx > 0 && idx < this.capacity) {
                        b = new byte[idx];
                        for (i = 0; i < idx; i++) {
                            b[i] = in.readByte();
                        }
                        this.values.put(id, b);
                        return true;
                    }
                    return false;
                case 3:
                    idx = in.readShort() & 65535;
                    if (idx > 0 && idx < this.capacity) {
                        short[] result = new short[idx];
                        for (i = 0; i < idx; i++) {
                            result[i] = in.readShort();
                        }
                        this.values.put(id, result);
                        return true;
                    }
                    return false;
                case 4:
                    idx = in.readShort() & 65535;
                    if (idx > 0 && idx < this.capacity) {
                        int[] result = new int[idx];
                        for (i = 0; i < idx; i++) {
                            result[i] = in.readInt();
                        }
                        this.values.put(id, result);
                        return true;
                    }
                    return false;
                case 5:
                    idx = in.readShort() & 65535;
                    if (idx > 0 && idx < this.capacity) {
                        long[] result = new long[idx];
                        for (i = 0; i < idx; i++) {
                            result[i] = in.readLong();
                        }
                        this.values.put(id, result);
                        return true;
                    }
                    return false;
                case 6:
                    idx = in.readShort() & 65535;
                    if (idx > 0 && idx < this.capacity) {
                        float[] result = new float[idx];
                        for (i = 0; i < idx; i++) {
                            result[i] = in.readFloat();
                        }
                        this.values.put(id, result);
                        return true;
                    }
                    return false;
                // Rows here may be empty, unlike the top-level count, because each row length is
                // checked only against the upper bound.
                case 8:
                    idx = in.readShort() & 65535;
                    if (idx > 0 && idx < this.capacity) {
                        byte[][] result = new byte[idx][];
                        for (i = 0; i < idx; i++) {
                            len = in.readShort() & 65535;
                            if (len >= this.capacity) {
                                return false;
                            }
                            b = new byte[len];
                            in.readFully(b);
                            result[i] = b;
                        }
                        this.values.put(id, result);
                        return true;
                    }
                    return false;
                // Any element tag that putArray does not write, such as 7, lands here and fails
                // the record.
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // A two-byte length, then the standard UTF-8 bytes that decode reads back.
    private void writeString(String val) throws IOException {
        byte[] bytes = val.getBytes("UTF-8");
        this.out.writeShort(bytes.length);
        this.out.write(bytes, 0, bytes.length);
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package unnamed;

import java.nio.charset.Charset;

/**
 * Reads values in order from a byte array; each read advances {@code position}. Multi-byte values are
 * big-endian.
 *
 * <p>Encodings the data does not fix elsewhere (the sample cache and
 * the server stand-ins write the same):
 * <ul>
 * <li>smart: one byte 0..127 when the first byte is below 128, else two bytes holding value + 32768
 * (so 0..32767);</li>
 * <li>signed smart: one byte holding value + 64 (-64..63) when the first byte is below 128, else two
 * bytes holding value + 49152 (-16384..16383);</li>
 * <li>big smart (and large smart): two bytes 0..32767 when the first byte is below 128, else four
 * bytes with the top bit set;</li>
 * <li>strings: CP1252 bytes ended by a 0 byte; legacy strings are ended by a newline (10);</li>
 * <li>legacy values: byte, signed byte, short (unsigned), int and model id (unsigned short) as the
 * plain reads;</li>
 * <li>float: the four bytes of an IEEE 754 float; value: a 4-byte int;</li>
 * <li>param record (opcode 249): an unsigned byte count, then for each entry a byte (1 = string,
 * 0 = int), a 3-byte key and the int or string.</li>
 * </ul>
 */
public class ByteStream implements InstructionContext {
    private static final Charset CP1252 = Charset.forName("windows-1252");

    public byte[] buffer;
    public int position;

    public ByteStream(byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }

    public void setOffset(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        // Masked to 0..255; readByte keeps the sign.
        return buffer[position++] & 0xFF;
    }

    public byte readByte() {
        return buffer[position++];
    }

    public int readUnsignedShort() {
        // Advances first, then reads the two bytes behind; 0x01 0x02 gives 258.
        position += 2;
        return ((buffer[position - 2] & 0xFF) << 8) | (buffer[position - 1] & 0xFF);
    }

    public int readShort() {
        // The sign comes from bit 15; bytes 0xFF 0xFE give -2.
        return (short) readUnsignedShort();
    }

    public int readMedium() {
        // The high byte comes first, then a short; 0x01 0x00 0x02 gives 65538.
        return (readUnsignedByte() << 16) | readUnsignedShort();
    }

    public int readInt() {
        // Two shorts, high first; a set top bit makes the result negative.
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public int readSmart() {
        // Peeks without advancing, so the chosen read consumes this byte too.
        int peek = buffer[position] & 0xFF;
        // Example: bytes 0x80 0x05 give 0x8005 - 32768 = 5.
        return peek < 128 ? readUnsignedByte() : readUnsignedShort() - 32768;
    }

    public int readSignedSmart() {
        int peek = buffer[position] & 0xFF;
        // Example: byte 0x3E gives 62 - 64 = -2.
        return peek < 128 ? readUnsignedByte() - 64 : readUnsignedShort() - 49152;
    }

    public int readBigSmart() {
        // A signed byte of 0 or more is a first byte below 128; the mask drops the flag bit, so
        // 0x80 0x00 0x01 0x00 gives 256.
        return buffer[position] >= 0 ? readUnsignedShort() : readInt() & Integer.MAX_VALUE;
    }

    public int readLargeSmart() {
        return readBigSmart();
    }

    public String readString() {
        return readUntil(0);
    }

    public String readCString() {
        return readString();
    }

    public String readStringCp1252NullTerminated() {
        return readString();
    }

    public String readLegacyString() {
        return readUntil(10);
    }

    private String readUntil(int terminator) {
        int start = position;
        // A buffer without the terminator ends in ArrayIndexOutOfBoundsException.
        while (buffer[position++] != terminator) {
        }
        // The length leaves out the terminator the loop already stepped past; the position stays
        // just after it.
        return new String(buffer, start, position - start - 1, CP1252);
    }

    public int readLegacyByte() {
        return readUnsignedByte();
    }

    public int readLegacySignedByte() {
        return readByte();
    }

    public int readLegacyShort() {
        return readUnsignedShort();
    }

    public int readLegacyInt() {
        return readInt();
    }

    public int readLegacyModelId() {
        return readUnsignedShort();
    }

    public int readValue() {
        return readInt();
    }

    public void skipValue() {
        // Skips the four bytes unread, keeping later reads aligned.
        position += 4;
    }

    /**
     * Adds one param record to {@code data}, or to a new table when it is null, and returns the table.
     */
    public static ExtraData readExtraData(ByteStream stream, ExtraData data) {
        int count = stream.readUnsignedByte();
        if (data == null) {
            // A new table is sized from this record's count; a table passed in keeps its size.
            data = new ExtraData(count);
        }
        for (int i = 0; i < count; i++) {
            boolean isString = stream.readUnsignedByte() == 1;
            int key = stream.readMedium();
            // Type byte 1 is a string; any other value reads an int.
            data.put(new ExtraData.Value(isString ? stream.readString() : stream.readInt()), key);
        }
        return data;
    }
}

/*
 * Pins down ByteStream's decoding on hand-written byte arrays: big-endian integers of one to four
 * bytes, the one-, two- or four-byte smart encodings, terminated strings, reads past the end and
 * params records merged into a shared table. Values are read in sequence, so each assertion
 * depends on how many bytes the previous read consumed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ByteStreamTest {

    /**
     * Narrows each int to a byte so tests can write values such as 0xFF directly.
     */
    private static ByteStream stream(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new ByteStream(data);
    }

    @Test
    void multiByteValuesAreBigEndianAndSignedOnlyWhereAsked() {
        ByteStream s = stream(0xFF, 0xFF, 0xFF, 0xFF, 0x01, 0x2C, 0xFF, 0xFE, 0x12, 0x34, 0x56, 0x80, 0, 0, 1);
        assertEquals(255, s.readUnsignedByte());
        assertEquals(-1, s.readByte());
        assertEquals(65535, s.readUnsignedShort());
        assertEquals(300, s.readUnsignedShort());
        assertEquals(-2, s.readShort());
        assertEquals(0x123456, s.readMedium());
        // The bytes 0x80 0 0 1 form a negative int, 0x80000001.
        assertEquals(0x80000001, s.readInt());
        assertEquals(15, s.position);
    }

    @Test
    void smartsTakeOneOrTwoBytesAndCarryZeroAndNegatives() {
        ByteStream s = stream(0, 127, 0x80, 0x80, 0xFF, 0xFF, 0x40, 0, 0xC0, 0x00, 0, 2, 0x80, 0, 0, 5);
        // A first byte below 0x80 takes one byte; otherwise two are read, so 0x80 0x80 gives
        // 0x8080 - 0x8000 = 128 and 0xFF 0xFF gives 32767.
        assertEquals(0, s.readSmart());
        assertEquals(127, s.readSmart());
        assertEquals(128, s.readSmart());
        assertEquals(32767, s.readSmart());
        // A signed smart subtracts 64 from a one-byte value (0x40 gives 0, 0 gives -64) and 0xC000
        // from a two-byte one. A big smart reads 0 2 as a short and 0x80 0 0 5 as four bytes,
        // giving 5.
        assertEquals(0, s.readSignedSmart());
        assertEquals(-64, s.readSignedSmart());
        assertEquals(0, s.readSignedSmart());
        assertEquals(2, s.readBigSmart());
        assertEquals(5, s.readBigSmart());
    }

    @Test
    void stringsEndAtTheirTerminator() {
        // The first string stops at 0, the legacy one at 10, and 0xE9 reads as e-acute.
        ByteStream s = stream('a', 'b', 0, 'c', 10, 'd', 0xE9, 0);
        assertEquals("ab", s.readString());
        assertEquals("c", s.readLegacyString());
        assertEquals("d\u00e9", s.readCString());
        assertEquals(8, s.position);
    }

    @Test
    void readingPastTheEndThrows() {
        ByteStream s = stream(1, 2, 3);
        s.readUnsignedShort();
        // Only one byte is left, so a two-byte read throws; a string with no terminator throws
        // too.
        assertThrows(ArrayIndexOutOfBoundsException.class, s::readUnsignedShort);
        assertThrows(ArrayIndexOutOfBoundsException.class, stream('x')::readString);
    }

    @Test
    void paramRecordsAccumulateIntoOneTable() {
        // Each record is a count, then per entry a type byte (0 int, 1 string), a three-byte key
        // and the value. Passing the first table back in makes the second record add to it and
        // return the same table.
        ExtraData first = ByteStream.readExtraData(stream(1, 0, 0, 0, 7, 0, 0, 0, 9), null);
        ExtraData both = ByteStream.readExtraData(stream(1, 1, 0, 0, 8, 'h', 'i', 0), first);
        assertEquals(first, both);
        assertEquals(9, ((ExtraData.Value) both.get(7)).value);
        assertEquals("hi", ((ExtraData.Value) both.get(8)).value);
    }
}

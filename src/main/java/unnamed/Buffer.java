/*
 * Wider values are built from byte and short calls, high part first, so every read or write moves
 * the shared cursor and the layout must be followed in order.
 */
package unnamed;

/**
 * A byte array with one cursor for reads and writes; multi-byte values are big-endian.
 */
public class Buffer {
    public byte[] payload;
    public int offset;

    public Buffer(int size) {
        this.payload = new byte[size];
    }

    public Buffer(byte[] payload) {
        this.payload = payload;
    }

    public void writeByte(int value) {
        // Only the low 8 bits are stored; writing past the array end throws.
        payload[offset++] = (byte) value;
    }

    public void writeShort(int value) {
        writeByte(value >> 8);
        writeByte(value);
    }

    public void writeMedium(int value) {
        writeByte(value >> 16);
        writeShort(value);
    }

    public void writeInt(int value) {
        writeShort(value >> 16);
        writeShort(value);
    }

    public int readUnsignedByte() {
        return payload[offset++] & 0xFF;
    }

    public int readUnsignedShort() {
        // The left read runs first, so bytes 0x12 0x34 give 0x1234.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        // The top bit lands in the sign, so FF FF FF FF reads as -1.
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }
}

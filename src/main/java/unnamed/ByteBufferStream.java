package unnamed;

/**
 * The reader ModelDecoder.decodeModel works with: the reads of {@link ByteStream} under its own names,
 * with an unsigned byte given as a short.
 */
public class ByteBufferStream {
    private final ByteStream stream;

    public ByteBufferStream(byte[] data) {
        // Reads start at 0, and the array is used as passed.
        this.stream = new ByteStream(data);
    }

    public void setPosition(int position) {
        // The cursor is set directly with no bounds check, so a bad position throws on the next
        // read.
        stream.position = position;
    }

    public int position() {
        return stream.position;
    }

    public short readUnsignedByte() {
        // The 0..255 value fits a short unchanged.
        return (short) stream.readUnsignedByte();
    }

    public byte readByte() {
        return stream.readByte();
    }

    public int readUnsignedShort() {
        return stream.readUnsignedShort();
    }

    public int readShort() {
        return stream.readShort();
    }

    public int readMedium() {
        return stream.readMedium();
    }

    public int readSmart() {
        return stream.readSmart();
    }

    /** A signed smart: the stored value less 64 (one byte) or less 49152 (two bytes). */
    public int readSmartOffset64() {
        return stream.readSignedSmart();
    }

    /** The stored smart less one, so that 0 stored gives -1 (none). */
    public int readSmartOffset1() {
        // Example: stored 5 gives 4.
        return stream.readSmart() - 1;
    }
}

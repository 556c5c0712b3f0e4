package unnamed;

/**
 * Holds a group's container as received (with its 2-byte version trailer); Archive decompresses it
 * when the group's files are first read.
 */
public class Decompressor {
    public static Object wrap(final byte[] data, final boolean copy) {
        // With copy false the caller's array is shared, so later writes to it show through.
        return copy ? data.clone() : data;
    }
}

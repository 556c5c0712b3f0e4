package unnamed;

/**
 * The key a location is stored under in the scene; getObjectId reads the object id back out.
 * Packing: bits 0-6 x, 7-13 y, 14-15 kind, 16 non-interactive, 17-18 plane, 19-30 world view
 * id + 1 (the root view, -1, gives 0), 32-63 object id. Kind is never 0 for a location, so a key is
 * never 0, the scene's "empty".
 */
public class LocationKey {

    public static long create(int plane, int x, int y, int kind, boolean nonInteractive, int id, int worldViewId) {
        long key = (x & 127) | (y & 127) << 7 | (kind & 3) << 14 | (plane & 3) << 17 | (worldViewId + 1 & 4095) << 19;
        if (nonInteractive) {
            key |= 1 << 16;
        }
        // The cast must come first: an int shifted by 32 is not moved at all and would be ORed
        // over the low fields.
        return key | (long) id << 32;
    }

    public static int getObjectId(long key) {
        return (int) (key >>> 32);
    }
}

/*
 * Stores a mutable x, y, z position and an orientation kept in 0..2047; tile coordinates come from
 * x and y with the low seven bits dropped.
 */
package unnamed;

public class Position {

    int orientation = 0;
    int x = 0;
    int y = 0;
    int z = 0;

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public int getY() {
        return y;
    }

    /**
     * Each tile spans 128 units, so x = 300 gives 300 >> 7 = 2.
     */
    public int getTileX() {
        return x >> 7;
    }

    public int getTileY() {
        return y >> 7;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        // The mask wraps any value into 0..2047, so 2100 becomes 52 and -1 becomes 2047.
        this.orientation = orientation & 2047;
    }

    public void copyFrom(Position other) {
        orientation = other.orientation;
        x = other.x;
        z = other.z;
        y = other.y;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void offsetXY(int x, int y) {
        this.x += x;
        this.y += y;
    }

    /**
     * Parameters come in x, z, y order, and orientation is a delta added to the current value and
     * then wrapped.
     */
    public void move(int x, int z, int y, int orientation) {
        this.x += x;
        this.z += z;
        this.y += y;
        setOrientation(orientation + getOrientation());
    }
}

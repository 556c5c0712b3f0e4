/*
 * Holds one menu option's data, meaning its target and source indexes, widget and item ids, slot,
 * geometry and animation frame, plus a five-bit flag mask that isFlagEnabled tests.
 */
package unnamed;

import net.runelite.api.MenuAction;

public final class MenuEntry extends MenuNode {
    public static MenuAction menuAction;
    public static int lastClickCount;
    public int priority;
    /**
     * 31 is binary 11111, so bits 0 to 4 start out set.
     */
    int flags = 31;
    public int targetIndex = -1;
    public int sourceIndex = 0;
    public int widgetId;
    public int itemId;
    public int count;
    public int slot;
    public int yOffset;
    public int xOffset;
    public int width;
    public int height;
    public int animFrame;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isFlagEnabled(int bit) {
        // Bits outside 0 to 4 always report enabled. With flags 5 (binary 101), bit 1 gives false
        // and bit 2 gives true.
        if (bit >= 0 && bit <= 4) {
            return (this.flags & 1 << bit) != 0;
        }
        return true;
    }
}

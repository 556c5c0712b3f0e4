package com.gallara.cache.graphics.font;

/**
 * The fonts the loader reads from the FONTS archive; each one's data is file 0 of its group.
 */
public enum FontInfo {
    SMALL_FONT(0),
    REGULAR_FONT(1),
    BOLD_FONT(2),
    FANCY_SMALL(3),
    FANCY_MEDIUM(4),
    FANCY_CAPS_LARGE(5);

    /**
     * values() makes a new array on each call; this one is shared by every caller of initialFonts,
     * so it must not be changed.
     */
    private static final FontInfo[] INITIAL = values();

    public final int group;

    FontInfo(int group) {
        // The group in the FONTS archive.
        this.group = group;
    }

    /** The fonts loaded before the title screen: all six. */
    public static FontInfo[] initialFonts() {
        return INITIAL;
    }
}

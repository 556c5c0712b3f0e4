package com.gallara.draw.widget.components

/**
 * A text component.
 */
class Text {
    /** The fonts in the order of Widget's font table: [id] is the table index. */
    enum class FontType {
        SMALL,
        REGULAR,
        BOLD;

        val id: Int
            get() = ordinal
    }
}

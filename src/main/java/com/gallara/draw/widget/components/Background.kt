package com.gallara.draw.widget.components

/**
 * A panel background.
 */
class Background {
    /** How a background is laid over what is already there. */
    enum class ForceType {
        NEW
    }
}

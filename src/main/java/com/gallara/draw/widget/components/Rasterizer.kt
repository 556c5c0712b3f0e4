package com.gallara.draw.widget.components

/**
 * A filled box drawn by the rasterizer.
 */
class Rasterizer {
    /** How a widget's pixels are drawn: as they are, or in grey. */
    enum class RasterizerType {
        NORMAL,
        GRAY_SCALE
    }
}

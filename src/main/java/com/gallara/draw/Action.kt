package com.gallara.draw

/**
 * How a ButtonFactory button is triggered.
 */
enum class Action {
    /**
     * The sole constant, so values() holds CLICK alone.
     */
    CLICK
}

package com.gallara.draw.widget;

/**
 * Where a widget is anchored on the screen; every widget starts anchored as STATIC.
 */
public enum AnchorLocation {
    /**
     * The sole constant, the anchor every widget starts with.
     */
    STATIC
}

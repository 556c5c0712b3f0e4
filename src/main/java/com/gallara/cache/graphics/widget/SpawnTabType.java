package com.gallara.cache.graphics.widget;

/**
 * Which list the spawn tab shows.
 */
public enum SpawnTabType {
    /**
     * Ordinals follow this order: INVENTORY 0, BANK 1.
     */
    INVENTORY,
    BANK
}

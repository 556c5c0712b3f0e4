package com.gallara.draw.widget

/**
 * The kind of a built child, kept on its builder and, as a name, in WidgetRegistry.
 */
enum class WidgetType {
    /**
     * WidgetRegistry keeps these names, so renaming a constant changes what it stores.
     */
    BUTTON, DIVIDER, DROPDOWN, ITEM, SPRITE, SPRITES, TEXT
}

package com.gallara.cache.graphics.dropdown;

/**
 * The kind of handler a dropdown widget belongs to; its name also names the widget.
 */
public enum Dropdown {
    /**
     * Its name names the widget, so renaming it renames that widget.
     */
    SERVER_SELECTION
}

package com.gallara.draw.widget.impl

/**
 * The raid a party is formed for. The one raid the client has an interface for is the one
 * TheatreOfBloodPanel builds.
 */
enum class RaidsType {
    /**
     * formattedName splits at underscores, so a new entry needs one between each pair of its
     * words.
     */
    THEATRE_OF_BLOOD;

    /** The name in words, e.g. "Theatre Of Blood". */
    fun formattedName(): String =
        name.split('_').joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }
}

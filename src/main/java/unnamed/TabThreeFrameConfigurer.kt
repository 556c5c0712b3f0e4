package unnamed

/**
 * Unlike the other tab configurers, this is used through configure rather than invoked as a
 * function.
 */
object TabThreeFrameConfigurer {
    /**
     * Embeds tab three's frame at (146, 63)
     */
    fun configure(content: EmbedBuilder) {
        // setInterface sets the interface id, 23456, tab three's frame.
        content.setInterface { 23456 }
        content.setBounds { WidgetPosition(146, 63) }
    }
}

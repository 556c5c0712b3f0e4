package unnamed

object TabThreeFrameConfigurer {
    /**
     * Embeds tab three's frame at (146, 63)
     */
    fun configure(content: BadgeBuilder) {
        // setColor sets the interface id, 23456, tab three's frame.
        content.setColor { 23456 }
        content.setBounds { Position2(146, 63) }
    }
}

package unnamed

object ButtonConfigurer {
    /**
     * Configures the badge at (146, 63)
     */
    fun configure(badge: BadgeBuilder) {
        // Sets the badge color code to 23456 and places it at (146, 63).
        badge.setColor { 23456 }
        badge.setBounds { WidgetPosition(146, 63) }
    }
}

package unnamed

object ButtonConfigurer {
    /**
     * Configures the badge at (146, 63)
     */
    fun configure(badge: BadgeBuilder) {
        // Embeds interface 23456 as the badge and places it at (146, 63).
        badge.setInterface { 23456 }
        badge.setBounds { WidgetPosition(146, 63) }
    }
}

package unnamed

object RaidsBoundsSupplier {
    /**
     * Fixed position (12, 70), giving a new WidgetPosition on each call.
     */
    fun getBounds(): WidgetPosition = WidgetPosition(12, 70)
}

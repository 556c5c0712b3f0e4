package unnamed

/**
 * Returns WidgetPosition(0, 0), so both rasters occupy the same area.
 */
object InviteRowOverlayBoundsSupplier : Function0<WidgetPosition> {
    /**
     * Changing this offset moves the overlay away from the fill raster it sits on.
     */
    override operator fun invoke(): WidgetPosition = WidgetPosition(0, 0)
}

package unnamed

/**
 * Returns Position2(0, 0), so both rasters occupy the same area.
 */
object InviteRowOverlayBoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(0, 0)
}

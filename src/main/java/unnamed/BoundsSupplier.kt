package unnamed

/**
 * Always returns Position2(0, 0), placing the first raster at the origin.
 */
object BoundsSupplier : Function0<Position2> {
    override operator fun invoke(): Position2 = Position2(0, 0)
}

package unnamed

object RowTwoBoundsSupplier {
    /**
     * Each read builds a new Position2; the row sits 36 below row three.
     */
    val bounds: Position2
        get() = Position2(0, 150)
}

package unnamed

object RowFourBoundsSupplier {
    /**
     * Row four's second coordinate is 222, which is row three's 186 plus 36.
     */
    val bounds: Position2
        get() = Position2(0, 222)
}

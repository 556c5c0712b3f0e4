package unnamed

object RowTwoBoundsSupplier {
    /**
     * Each read builds a new WidgetPosition; the row sits 36 below row three.
     */
    val bounds: WidgetPosition
        get() = WidgetPosition(0, 150)
}

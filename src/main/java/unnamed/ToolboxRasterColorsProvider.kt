package unnamed

/**
 * Delegates to the shared holder, so the list reflects that holder's current colours.
 */
internal object ToolboxRasterColorsProvider : () -> List<Int> {
    /**
     * The holder is read on every invoke, not once, so a later change to its colours shows.
     */
    override fun invoke(): List<Int> = RasterColorSource.ColorListHolder.colors()
}

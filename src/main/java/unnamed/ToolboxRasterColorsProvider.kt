package unnamed

/**
 * Delegates to the shared holder, so the list reflects that holder's current item ids.
 */
internal object ToolboxRasterColorsProvider : () -> List<Int> {
    override fun invoke(): List<Int> = IndexListSource.ItemIdProviderHolder.itemIds()
}

/*
 * Supplies zero for both bounds values of the toolbox raster area.
 */
package unnamed

internal object ToolboxRasterBoundsProvider : () -> WidgetPosition {
    override fun invoke(): WidgetPosition = WidgetPosition(0, 0)
}

/*
 * Supplies the toolbox raster width, 0x1c1, which is 449 in decimal.
 */
package unnamed

internal object ToolboxRasterWidthProvider : () -> Int {
    override fun invoke(): Int = 0x1c1
}

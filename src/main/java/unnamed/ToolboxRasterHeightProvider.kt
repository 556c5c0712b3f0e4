/*
 * Supplies the toolbox raster height, 0x32, which is 50 in decimal.
 */
package unnamed

internal object ToolboxRasterHeightProvider : () -> Int {
    override fun invoke(): Int = 0x32
}

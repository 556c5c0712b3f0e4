package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * The configuration lambda for the area the teleport entries are displayed on.
 *
 * @param offsetX Added to the area's x position
 * @param offsetY Added to the area's y position
 */
class ScrollSetup(
    private val offsetX: Int,
    private val offsetY: Int,
) : (Rasterizer.RasterBuilder) -> Unit {

    /**
     * Delegates so the setup can be passed as a RasterBuilder configuration function.
     */
    override fun invoke(builder: Rasterizer.RasterBuilder) {
        configure(builder)
    }

    /** Sets the area's size, offset and position. */
    private fun configure(builder: Rasterizer.RasterBuilder) {
        builder.apply {
            setWidthSupplier(ScrollWidth)
            setHeightSupplier(ScrollHeight)
            setOffsetSupplier(ScrollOffset)
            // Evaluated per call, so offsets shift the area; offsets (5, 10) give (15, 80).
            setBoundsSupplier {
                WidgetPosition(10 + offsetX, 70 + offsetY)
            }
        }
    }
}

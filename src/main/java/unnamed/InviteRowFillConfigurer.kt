/*
 * Sets up a solid raster for the invite row, 284 by 29 in colour 3353121, each value from its own
 * supplier, placed by InviteRowFillBoundsSupplier.
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer

object InviteRowFillConfigurer : Function1<Rasterizer.RasterBuilder, Unit> {
    override operator fun invoke(rasterBuilder: Rasterizer.RasterBuilder) {
        rasterBuilder.setWidthSupplier(InviteRowFillWidthSupplier)
        rasterBuilder.setHeightSupplier(InviteRowFillHeightSupplier)
        rasterBuilder.setColorSupplier(InviteRowFillColorSupplier)
        rasterBuilder.setPositionSupplier(InviteRowFillBoundsSupplier)
    }

}

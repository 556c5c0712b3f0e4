package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * First background raster: 284 by 29 at (0, 0), with no type or alpha set here.
 */
object InviteRowFillConfigurer : Function1<Rasterizer.RasterBuilder, Unit> {
    override operator fun invoke(p1: Rasterizer.RasterBuilder) {
        p1.setWidthSupplier(InviteRowFillWidthSupplier)
        p1.setHeightSupplier(InviteRowFillHeightSupplier)
        p1.setColorSupplier(InviteRowFillColorSupplier)
        p1.setPositionSupplier(InviteRowFillBoundsSupplier)
    }

}

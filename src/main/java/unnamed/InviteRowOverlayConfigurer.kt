package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Second raster, drawn over the first in the same 284 by 29 area, with GRAY_SCALE type and alpha
 * 64.
 */
object InviteRowOverlayConfigurer : Function1<Rasterizer.RasterBuilder, Unit> {
    override operator fun invoke(p1: Rasterizer.RasterBuilder) {
        p1.setWidthSupplier(InviteRowOverlayWidthSupplier)
        p1.setHeightSupplier(InviteRowOverlayHeightSupplier)
        p1.setTypeSupplier(GrayScaleSupplier)
        p1.setColorSupplier(InviteRowOverlayColorSupplier)
        p1.setAlphaSupplier(InviteRowOverlayAlphaSupplier)
        p1.setPositionSupplier(InviteRowOverlayBoundsSupplier)
    }

}

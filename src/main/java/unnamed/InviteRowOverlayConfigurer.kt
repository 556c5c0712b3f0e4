/*
 * Sets up a second raster for the invite row, with the fill's size (284 by 29) and colour
 * (3353121), but with GrayScaleSupplier's type and alpha 64, placed by
 * InviteRowOverlayBoundsSupplier.
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer

object InviteRowOverlayConfigurer : Function1<Rasterizer.RasterBuilder, Unit> {
    override operator fun invoke(rasterBuilder: Rasterizer.RasterBuilder) {
        rasterBuilder.setWidthSupplier(InviteRowOverlayWidthSupplier)
        rasterBuilder.setHeightSupplier(InviteRowOverlayHeightSupplier)
        rasterBuilder.setTypeSupplier(GrayScaleSupplier)
        rasterBuilder.setColorSupplier(InviteRowOverlayColorSupplier)
        rasterBuilder.setAlphaSupplier(InviteRowOverlayAlphaSupplier)
        rasterBuilder.setPositionSupplier(InviteRowOverlayBoundsSupplier)
    }

}

package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Second raster, drawn over the first in the same 284 by 29 area, with GRAY_SCALE type and alpha
 * 64.
 */
object RasterizerConfigurerB : Function1<Rasterizer.RasterBuilder, Unit> {
    override operator fun invoke(p1: Rasterizer.RasterBuilder) {
        p1.setWidthSupplier(ConstIntegerSupplier284B)
        p1.setHeightSupplier(ConstIntegerSupplier29B)
        p1.setTypeSupplier(GrayScaleSupplier)
        p1.setColorSupplier(ConstIntegerSupplier3353121B)
        p1.setAlphaSupplier(ConstIntegerSupplier64)
        p1.setPositionSupplier(BoundsSupplierB)
    }

}

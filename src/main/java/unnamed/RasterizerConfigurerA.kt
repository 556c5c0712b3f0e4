package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * First background raster: 284 by 29 at (0, 0), with no type or alpha set here.
 */
object RasterizerConfigurerA : Function1<Rasterizer.RasterBuilder, Unit> {
    override operator fun invoke(p1: Rasterizer.RasterBuilder) {
        p1.setWidthSupplier(ConstIntegerSupplier284)
        p1.setHeightSupplier(ConstIntegerSupplier29)
        p1.setColorSupplier(ConstIntegerSupplier3353121)
        p1.setPositionSupplier(BoundsSupplier)
    }

}

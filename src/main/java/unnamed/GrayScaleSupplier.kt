package unnamed

import com.gallara.draw.widget.components.Rasterizer

/**
 * Always returns GRAY_SCALE, the type used by InviteRowOverlayConfigurer.
 */
object GrayScaleSupplier : Function0<Rasterizer.RasterizerType> {
    override operator fun invoke(): Rasterizer.RasterizerType = Rasterizer.RasterizerType.GRAY_SCALE
}

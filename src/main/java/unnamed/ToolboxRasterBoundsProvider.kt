package unnamed

/**
 * Origin position, placing the rasterizer at zero by zero.
 */
internal object ToolboxRasterBoundsProvider : () -> Position2 {
    override fun invoke(): Position2 = Position2(0, 0)
}

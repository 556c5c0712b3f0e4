package unnamed

class TeleportActionBounds(
    private val offsetX: Int,
    private val offsetY: Int,
) : () -> Position2 {
    override fun invoke(): Position2 {
        return bounds()
    }

    /**
     * Base position (301, 248) shifted by the offsets; (5, 10) gives (306, 258).
     */
    private fun bounds(): Position2 = Position2(301 + offsetX, 248 + offsetY)
}

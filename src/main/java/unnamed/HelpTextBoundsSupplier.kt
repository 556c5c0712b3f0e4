package unnamed

/**
 * Fixed position 88, 135 returned on every call.
 */
object HelpTextBoundsSupplier : () -> Position2 {
    override fun invoke(): Position2 {
        // The third coordinate keeps its default value
        return Position2(88, 135)
    }
}

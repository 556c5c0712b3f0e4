package unnamed

object FreeBounds : () -> Position2 {
    /**
     * Fixed 233,11 for every row, with no offset applied.
     */
    override fun invoke(): Position2 = Position2(233, 11)
}

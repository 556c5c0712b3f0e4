package unnamed

object RaidsBoundsSupplier {
    /**
     * Fixed position (12, 70), giving a new Position2 on each call.
     */
    fun getBounds(): Position2 = Position2(12, 70)
}

package unnamed

/**
 * Keep 2276 paired with RaidButtonSpriteSupplier's 2275 if either id changes.
 */
object RaidButtonHoverSpriteSupplier {
    /**
     * Returns the fixed id 2276, the neighbour of RaidButtonSpriteSupplier's id.
     */
    fun getId() = 2276
}

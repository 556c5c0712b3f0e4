package unnamed

object LeaveButtonHoverSpriteSupplier {
    /**
     * Always returns the fixed value 2663, one more than LeaveButtonSpriteSupplier.
     */
    fun getHoverSpriteId(): Int {
        // Change this together with LeaveButtonSpriteSupplier so the two ids stay one apart.
        return 2663
    }
}

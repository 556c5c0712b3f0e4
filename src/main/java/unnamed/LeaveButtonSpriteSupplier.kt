package unnamed

object LeaveButtonSpriteSupplier {
    /**
     * Always returns the fixed value 2662, one less than LeaveButtonHoverSpriteSupplier.
     */
    fun getSpriteId(): Int {
        // Normal sprite. The hover sprite is the next id, 2663.
        return 2662
    }
}

package unnamed

object SecondSpriteIdSupplier {
    /**
     * Always returns the fixed value 2663, one more than FirstSpriteIdSupplier.
     */
    fun getSecondSpriteId(): Int {
        return 2663
    }
}

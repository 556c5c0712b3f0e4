package unnamed

object FirstSpriteIdSupplier {
    /**
     * Always returns the fixed value 2662, one less than SecondSpriteIdSupplier.
     */
    fun getFirstSpriteId(): Int {
        return 2662
    }
}

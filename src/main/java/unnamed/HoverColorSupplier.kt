package unnamed

object HoverColorSupplier {
    /**
     * Returns the same value that the Leave button and the screen texts use as their colour.
     */
    fun getHoverColor(): Int {
        return 0xFF981F
    }
}

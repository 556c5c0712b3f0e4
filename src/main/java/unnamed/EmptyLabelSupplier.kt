package unnamed

object EmptyLabelSupplier {
    /**
     * Returns "Leave", the same text that ExitLabelSupplier returns.
     */
    fun getEmptyLabel(): String {
        return "Leave"
    }
}

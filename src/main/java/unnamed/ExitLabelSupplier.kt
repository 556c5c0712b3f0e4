package unnamed

object ExitLabelSupplier {
    /**
     * Returns "Leave", the same text that EmptyLabelSupplier returns.
     */
    fun getExitLabel(): String {
        return "Leave"
    }
}

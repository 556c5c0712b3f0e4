package unnamed

object LeaveTextSupplier {
    /**
     * Returns "Leave", the same text that LeaveTooltipSupplier returns.
     */
    fun getText(): String {
        // Keep this in step with LeaveTooltipSupplier if the label changes.
        return "Leave"
    }
}

package unnamed

object LeaveTooltipSupplier {
    /**
     * Returns "Leave", the same text that LeaveTextSupplier returns.
     */
    fun getTooltip(): String {
        // Tooltip and label come from separate suppliers, so either can change alone.
        return "Leave"
    }
}

package unnamed

/**
 * Configures the tab dropdown.
 */
object TabDropdownSetup : (DropdownBuilders.DropdownBuilder) -> Unit {

    /**
     * Delegates to configure so this object can be passed wherever a DropdownBuilder configuration
     * function is expected.
     */
    override fun invoke(builder: DropdownBuilders.DropdownBuilder) {
        configure(builder)
    }

    /** Passes the dropdown its option, size, selection, flag, colour and bounds suppliers. */
    private fun configure(builder: DropdownBuilders.DropdownBuilder) {
        // Each supplier is a function object, so the dropdown can read its value again each time
        // it asks.
        builder.apply {
            // Each of the six suppliers is handed over as an object; this method calls none of
            // them.
            setOptionsSupplier(TabNames)
            // TabDropdownWidth supplies 85.
            setWidthSupplier(TabDropdownWidth)
            setSelectionSupplier(DefaultTab)
            setEnabledFlagSupplier(TabEnabled)
            setOptionColorsSupplier(TabColors)
            setBoundsSupplier(TabBounds)
        }
    }
}

package unnamed

/**
 * Configures the button bar dropdown.
 */
object ButtonBarSetup : (Dropdown.DropdownBuilder) -> Unit {

    /**
     * Delegates to configure so this object can be passed wherever a DropdownBuilder configuration
     * function is expected.
     */
    override fun invoke(builder: Dropdown.DropdownBuilder) {
        configure(builder)
    }

    /** Passes the dropdown its option, size, selection, flag, colour and bounds suppliers. */
    private fun configure(builder: Dropdown.DropdownBuilder) {
        // Each supplier is a function object, so the dropdown can read its value again each time
        // it asks.
        builder.apply {
            setOptionsSupplier(TabNames)
            setWidthSupplier(TabWidth)
            setSelectionSupplier(TabSelection)
            setEnabledFlagSupplier(TabEnabledFlag)
            setOptionColorsSupplier(TabColors)
            setBoundsSupplier(TabBounds)
        }
    }
}

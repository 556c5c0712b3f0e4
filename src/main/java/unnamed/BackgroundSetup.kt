package unnamed

import com.gallara.draw.widget.components.Background

/**
 * Configures the background panel with its size, position, heading and flags.
 */
object BackgroundSetup : (Background.BackgroundBuilder) -> Unit {

    override fun invoke(builder: Background.BackgroundBuilder) {
        configure(builder)
    }

    /** Applies the panel's size, position, heading and flags. */
    private fun configure(builder: Background.BackgroundBuilder) {
        builder.apply {

            // Configure the dimensions
            setWidthSupplier(BackgroundWidth)
            // Panel size is 500 by 322, matching BackgroundWidth and BackgroundHeight.
            setHeightSupplier(BackgroundHeight)
            // BackgroundBounds places the panel at (0, 0), so other positions read relative to it.
            setBoundsSupplier(BackgroundBounds)

            // Configure the heading
            setHeadingSupplier(TeleportsHeading)

            // Configure the visibility and enabled status
            setVisibleSupplier(BackgroundVisibleFlag)
            // Both visible and enabled suppliers always return true, so the panel is always shown
            // and enabled.
            setEnabledSupplier(BackgroundEnabledFlag)
        }
    }
}

/*
 * Supplies a fixed WidgetPosition of (38, 4) for each entry's text.
 */
package unnamed

object EntryTextBounds : () -> WidgetPosition {
    override fun invoke(): WidgetPosition {
        return textBounds()
    }

    private fun textBounds(): WidgetPosition = WidgetPosition(38, 4)
}

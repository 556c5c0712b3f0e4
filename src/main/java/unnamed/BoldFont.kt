package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Supplies the bold font type for the "View: " label.
 */
object BoldFont : () -> Text.FontType {
    override fun invoke(): Text.FontType {
        return boldFont()
    }

    private fun boldFont(): Text.FontType = Text.FontType.BOLD
}

/*
 * Supplies Text.FontType.REGULAR on every call; EntryListSetup uses it for each entry's text font.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object EntryFont : () -> Text.FontType {
    override fun invoke(): Text.FontType {
        return font()
    }

    private fun font(): Text.FontType = Text.FontType.REGULAR
}

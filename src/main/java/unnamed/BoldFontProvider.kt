/*
 * Supplies the bold font type, used here by the item name text.
 */
package unnamed

import com.gallara.draw.widget.components.Text

internal object BoldFontProvider : () -> Text.FontType {
    override fun invoke(): Text.FontType = Text.FontType.BOLD
}

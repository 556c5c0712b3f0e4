/*
 * Supplies the regular font for the buy label, the same value as RegularFontProvider.
 */
package unnamed

import com.gallara.draw.widget.components.Text

internal object BuyLabelFontProvider : () -> Text.FontType {
    override fun invoke(): Text.FontType = Text.FontType.REGULAR
}

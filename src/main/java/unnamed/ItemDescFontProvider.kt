/*
 * Supplies the regular font type for the item description text, every call.
 */
package unnamed

import com.gallara.draw.widget.components.Text

internal object ItemDescFontProvider : () -> Text.FontType {
    override fun invoke(): Text.FontType = Text.FontType.REGULAR
}

/*
 * Supplies the regular font type; bound to the balance text by its configurer.
 */
package unnamed

import com.gallara.draw.widget.components.Text

internal object RegularFontProvider : () -> Text.FontType {
    override fun invoke(): Text.FontType = Text.FontType.REGULAR
}

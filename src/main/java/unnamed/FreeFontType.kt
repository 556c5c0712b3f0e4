/*
 * Supplies the small text font type on every call, holding no state.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object FreeFontType : () -> Text.FontType {
    override fun invoke(): Text.FontType = Text.FontType.SMALL
}

/*
 * Always returns the small font for the favorites help text.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object HelpTextFontSupplier : () -> Text.FontType {
    override fun invoke(): Text.FontType {
        return Text.FontType.SMALL
    }
}

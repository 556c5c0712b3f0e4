/*
 * Supplies the BOLD font type, which HeaderStyle reads through invoke and passes to the builder.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object HeaderFont : () -> Text.FontType {
    fun getFontType(): Text.FontType {
        return Text.FontType.BOLD
    }

    override fun invoke(): Text.FontType {
        return getFontType()
    }
}

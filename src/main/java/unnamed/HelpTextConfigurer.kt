/*
 * Styles the help text by giving the builder supplier objects for text, font, color, lines and
 * position instead of fixed values.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object HelpTextConfigurer : (Text.TextBuilder) -> Unit {
    override fun invoke(builder: Text.TextBuilder) {
        builder.setHelpText(HelpTextSupplier)
        builder.setFontType(HelpTextFontSupplier)
        builder.setColor(HelpTextColorSupplier)
        builder.setLinesSupplier(HelpTextLinesSupplier)
        builder.setPosition(HelpTextBoundsSupplier)
    }
}

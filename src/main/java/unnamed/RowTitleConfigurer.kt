/*
 * Fills a text builder with the bold, unshadowed label "Teleport 1" in color 0xff981f at 5, 2,
 * ignoring the row index.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object RowTitleConfigurer : (Text.TextBuilder, Int) -> Unit {
    override fun invoke(builder: Text.TextBuilder, index: Int) {
        builder.setText { "Teleport 1" }
        builder.setColor { 0xff981f }
        builder.setPosition { WidgetPosition(5, 2) }
        builder.setFontType { Text.FontType.BOLD }
        builder.setShadowed { false }
    }
}

/*
 * Fills a text builder with the small, unshadowed label "Subtitle" in color 0xffc600 at 5, 18,
 * ignoring the row index.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object SubtitleConfigurer : (Text.TextBuilder, Int) -> Unit {
    override fun invoke(builder: Text.TextBuilder, index: Int) {
        builder.setText { "Subtitle" }
        builder.setColor { 0xffc600 }
        builder.setPosition { WidgetPosition(5, 18) }
        builder.setFontType { Text.FontType.SMALL }
        builder.setShadowed { false }
    }
}

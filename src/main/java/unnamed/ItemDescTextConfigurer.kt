/*
 * Binds the item description's text, colour, regular font, bounds and false flag providers to the
 * text builder, one bind call each.
 */
package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Each bound provider returns a fixed value, so the description shows the same content every time.
 */
internal object ItemDescTextConfigurer : (Text.TextBuilder) -> Unit {
    override fun invoke(textBuilder: Text.TextBuilder) {
        textBuilder.bindText(ItemDescProvider)
        textBuilder.bindColor(ItemDescColorProvider)
        textBuilder.bindFont(ItemDescFontProvider)
        textBuilder.bindBounds(ItemDescBoundsProvider)
        textBuilder.bindFlag(ItemDescFalseFlagProvider)
    }
}

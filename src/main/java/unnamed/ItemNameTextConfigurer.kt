/*
 * Binds the item name's text, colour, bold font, bounds and false flag providers to the text
 * builder, one bind call each.
 */
package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Uses BoldFontProvider where the description configurer uses a regular font, so the name and
 * description differ in weight.
 */
internal object ItemNameTextConfigurer : (Text.TextBuilder) -> Unit {
    override fun invoke(textBuilder: Text.TextBuilder) {
        textBuilder.bindText(ItemNameProvider)
        textBuilder.bindColor(ItemNameColorProvider)
        textBuilder.bindFont(BoldFontProvider)
        textBuilder.bindBounds(ItemNameBoundsProvider)
        textBuilder.bindFlag(ItemNameFalseFlagProvider)
    }
}

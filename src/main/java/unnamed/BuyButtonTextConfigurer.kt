/*
 * Binds the buy label's text, colour, font and bounds providers to the text builder.
 */
package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Unlike the balance and item text configurers, no flag provider is bound here.
 */
internal object BuyButtonTextConfigurer : (Text.TextBuilder) -> Unit {
    override fun invoke(textBuilder: Text.TextBuilder) {
        textBuilder.bindText(BuyLabelTextProvider)
        textBuilder.bindColor(BuyLabelColorProvider)
        textBuilder.bindFont(BuyLabelFontProvider)
        textBuilder.bindBounds(BuyLabelBoundsProvider)
    }
}

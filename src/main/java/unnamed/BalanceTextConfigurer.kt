/*
 * Binds the balance text's content, colour, regular font, bounds and a false flag by handing each
 * provider object to the text builder.
 */
package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Each bind call receives the provider object itself, not its current value.
 */
internal object BalanceTextConfigurer : (Text.TextBuilder) -> Unit {
    override fun invoke(textBuilder: Text.TextBuilder) {
        textBuilder.bindText(BalanceLabelSupplier)
        textBuilder.bindColor(BalanceColorProvider)
        textBuilder.bindFont(RegularFontProvider)
        textBuilder.bindBounds(BalanceBoundsProvider)
        textBuilder.bindFlag(FalseFlagProvider)
    }
}

package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Wires the balance label text, color, font, position and flag into one builder.
 */
internal object TextStyleInitializer : (Text.TextBuilder) -> Unit {
    override fun invoke(textBuilder: Text.TextBuilder) {
        textBuilder.bindText(BalanceLabelSupplier)
        textBuilder.bindColor(ConstantColorProvider)
        textBuilder.bindFont(RegularFontProvider)
        textBuilder.bindBounds(PanelBoundsProvider)
        // Flag is bound last; every provider here returns a constant except the text supplier.
        textBuilder.bindFlag(FalseFlagProvider)
    }
}

package unnamed

import com.gallara.draw.widget.components.Text

object TextStyleConfigurer : (Text.TextBuilder) -> Unit {
    /**
     * Wires one fixed supplier into each text style setting, so every built text gets identical
     * styling.
     */
    override fun invoke(builder: Text.TextBuilder) {
        builder.setHelpText(HelpTextSupplier)
        builder.setFontType(FontTypeSmallSupplier)
        builder.setColor(ColorValueSupplier)
        builder.setConstantThree(ConstantThreeSupplier)
        builder.setPosition(PositionSupplier)
    }
}

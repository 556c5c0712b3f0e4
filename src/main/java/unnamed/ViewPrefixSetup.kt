/*
 * Configures a Text.TextBuilder for the "View: " label, which InfoScreenSetup adds through
 * Text.TextBuilder.addText. Each setting is a fixed supplier, and the enabled supplier,
 * DisabledFlag, returns false.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object ViewPrefixSetup : (Text.TextBuilder) -> Unit {

    override fun invoke(builder: Text.TextBuilder) {
        configure(builder)
    }

    private fun configure(builder: Text.TextBuilder) {
        builder.apply {
            setTextSupplier(ViewPrefixLabel)
            setColorSupplier(HighlightColor)
            setBoundsSupplier(ViewPrefixBounds)
            setFontSupplier(ViewPrefixFont)
            setEnabledSupplier(DisabledFlag)
        }
    }
}

/*
 * Configures a regular-font price label at (267, 22) with placeholder text.
 */
package unnamed

import com.gallara.draw.widget.components.Text

val PriceConfigurer: (Text.TextBuilder) -> Unit = { builder ->
    builder.apply {
        setTextLabelSupplier { "Price: N/A" }
        setTextColorSupplier { 16750623 }
        setTextFontSupplier { Text.FontType.REGULAR }
        setTextPositionSupplier { WidgetPosition(267, 22) }
        // The label starts hidden because this supplier always returns false, unlike the count
        // label's supplier.
        setVisibleSupplier { false }
    }
}

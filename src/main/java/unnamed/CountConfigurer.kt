/*
 * Sets suppliers on a text builder for a bold, always-visible label that shows the constant "2" at
 * (356, 5).
 */
package unnamed

import com.gallara.draw.widget.components.Text

val CountConfigurer: (Text.TextBuilder) -> Unit = { builder ->
    builder.apply {
        setTextLabelSupplier { "2" }
        setTextColorSupplier { 16750623 }
        setTextFontSupplier { Text.FontType.BOLD }
        setTextPositionSupplier { WidgetPosition(356, 5) }
        setVisibleSupplier { true }
    }
}

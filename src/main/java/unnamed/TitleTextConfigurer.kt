/*
 * Sets a fixed "Raids" label, colour 0xff981f, regular font and position (75, 44) on a text
 * builder, each as a constant supplier.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object TitleTextConfigurer {
    /**
     * Configures the "Raids" title text
     */
    fun configureText(textBuilder: Text.TextBuilder) {
        textBuilder.setLabel { "Raids" }
        textBuilder.setColor { 0xff981f }
        textBuilder.setFontType { Text.FontType.REGULAR }
        textBuilder.setBounds { WidgetPosition(75, 44) }
    }
}

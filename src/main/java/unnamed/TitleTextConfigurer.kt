package unnamed

import com.gallara.draw.widget.components.Text

object TitleTextConfigurer {
    /**
     * Configures the "Raids" title text
     */
    fun configureText(l: Text.TextBuilder) {
        // Uses the same color and font as the tab labels, placed at (75, 44).
        l.setLabel { "Raids" }
        l.setColor { 0xff981f }
        l.setFontType { Text.FontType.REGULAR }
        l.setBounds { WidgetPosition(75, 44) }
    }
}

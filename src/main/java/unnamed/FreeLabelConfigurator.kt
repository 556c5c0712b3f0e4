/*
 * Sets a text entry's label, color, bounds and font from the Free suppliers; PanelBuilder adds it
 * as the last text entry in each panel.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object FreeLabelConfigurator : Function2<Text.TextBuilder, Int, Unit> {
    override fun invoke(text: Text.TextBuilder, number: Int) {
        text.setLabel(FreeLabel)
        text.setColor(FreeColor)
        text.setBounds(FreeBounds)
        text.setFontType(FreeFontType)
    }
}

/*
 * Sets the heading text's label, bold font, color and bounds from singleton suppliers; unlike the
 * per-slot configurators, it takes no index.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object HeadingConfigurator : Function1<Text.TextBuilder, Unit> {
  override fun invoke(text: Text.TextBuilder) {
    text.setLabel(HeadingLabelSupplier)
    text.setFontType(HeadingFontSupplier)
    text.setColor(HeadingColorSupplier)
    text.setBounds(HeadingBoundsSupplier)
  }
}

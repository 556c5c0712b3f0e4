/*
 * Supplies the bold font type used by the heading text.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object HeadingFontSupplier : Function0<Text.FontType> {
  val fontType = Text.FontType.BOLD

  override fun invoke(): Text.FontType {
    return fontType
  }
}

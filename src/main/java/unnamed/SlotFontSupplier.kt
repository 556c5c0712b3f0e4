/*
 * Supplies the small font type used for slot label text.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object SlotFontSupplier : Function0<Text.FontType> {
  val fontType = Text.FontType.SMALL

  override fun invoke(): Text.FontType {
    return fontType
  }
}

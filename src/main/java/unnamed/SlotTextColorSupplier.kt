/*
 * Supplies the constant passed to setTextColor, kept apart from the label color.
 */
package unnamed

object SlotTextColorSupplier : Function0<Int> {
  private val textColor: Int = 0xffffff
  override fun invoke(): Int {
    return textColor
  }
}

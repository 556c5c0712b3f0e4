/*
 * Supplies the constant value passed to setColor for slot labels.
 */
package unnamed

object SlotColorSupplier : Function0<Int> {
  val color: Int = 0xffc600
  override fun invoke(): Int {
    return color
  }
}

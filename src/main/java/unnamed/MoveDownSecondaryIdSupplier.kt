/*
 * Supplies the move-down button's hover sprite id, one above its sprite id.
 */
package unnamed

object MoveDownSecondaryIdSupplier : Function0<Int> {
  val secondaryId: Int = 2584
  override fun invoke(): Int {
    return secondaryId
  }
}

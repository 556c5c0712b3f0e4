/*
 * Supplies the move-up button's hover sprite id, one above its sprite id.
 */
package unnamed

object MoveUpSecondaryIdSupplier : Function0<Int> {
  private val secondaryId: Int = 2582
  override fun invoke(): Int {
    return secondaryId
  }
}

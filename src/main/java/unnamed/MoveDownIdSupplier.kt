/*
 * Supplies the fixed sprite id for the move-down button.
 */
package unnamed

object MoveDownIdSupplier : Function0<Int> {
  val buttonId: Int = 2583

  override fun invoke(): Int {
    return buttonId
  }
}

/*
 * Supplies the fixed sprite id for the move-up button.
 */
package unnamed

object MoveUpIdSupplier :Function0<Int>{
  private val buttonId: Int = 2581

  override fun invoke(): Int {
    return buttonId
  }

}

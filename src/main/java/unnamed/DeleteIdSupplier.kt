/*
 * Supplies the fixed sprite id for the delete button.
 */
package unnamed

object  DeleteIdSupplier : Function0<Int> {
  val buttonId: Int = 2585
  override fun invoke(): Int {
    return buttonId
  }

}

/*
 * Supplies the fixed tooltip text for the move-up button.
 */
package unnamed

object  MoveUpLabelSupplier : Function0<String> {
  val label: String = "Move Up"

  override fun invoke(): String {
    return label
  }
}

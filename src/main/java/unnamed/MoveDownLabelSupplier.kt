/*
 * Supplies the fixed tooltip text for the move-down button.
 */
package unnamed

object  MoveDownLabelSupplier : Function0<String> {
  val label: String = "Move Down"
  override fun invoke(): String {
    return label
  }

}

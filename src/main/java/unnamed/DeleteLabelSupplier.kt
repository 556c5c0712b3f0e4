/*
 * Supplies the fixed tooltip text for the delete button.
 */
package unnamed

object DeleteLabelSupplier : Function0<String> {
  val label: String = "Delete"

  override fun invoke(): String {
    return label
  }
}

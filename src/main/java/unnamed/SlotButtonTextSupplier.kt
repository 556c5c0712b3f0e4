/*
 * Supplies the fixed button text set on each slot's text entry.
 */
package unnamed

object SlotButtonTextSupplier : Function0<String> {
  val buttonText: String = "Teleport"
  override fun invoke(): String {
    return buttonText
  }
}

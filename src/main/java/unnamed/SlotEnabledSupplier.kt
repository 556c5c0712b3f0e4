/*
 * Returns false on every call; SlotTextConfigurator passes it to setEnabled.
 */
package unnamed

object SlotEnabledSupplier : Function0<Boolean> {
  val isEnabled: Boolean = false

  override fun invoke(): Boolean {
    return isEnabled
  }
}

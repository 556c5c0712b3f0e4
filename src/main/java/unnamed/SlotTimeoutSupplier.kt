/*
 * Supplies a fixed timeout of 2 * 60 = 120, in the unit setTimeout uses.
 */
package unnamed

object SlotTimeoutSupplier : Function0<Int> {
  val timeout: Int = 2 * 60

  override fun invoke(): Int {
    return timeout
  }
}

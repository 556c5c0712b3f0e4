/*
 * Builds a slot's label from its number on each call, so slot 3 gives "Favorite SLot #3".
 */
package unnamed

class SlotLabelSupplier(private val slot: Int) : Function0<String> {
  val slotLabel: String
    get() = "Favorite SLot #$slot"

  override fun invoke(): String {
    return slotLabel
  }

}

/*
 * Supplies the delete button's hover sprite id, one above its sprite id.
 */
package unnamed

object DeleteSecondaryIdSupplier : Function0<Int> {
  val secondaryId: Int = 2586
  override fun invoke(): Int {
    return secondaryId
  }
}

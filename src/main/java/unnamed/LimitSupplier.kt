package unnamed

/**
 * Supplies the fixed limit of 20000 for a content slot.
 */
object LimitSupplier : Function0<Int> {
  val limit: Int = 20000

  override fun invoke(): Int {
    return limit
  }
}

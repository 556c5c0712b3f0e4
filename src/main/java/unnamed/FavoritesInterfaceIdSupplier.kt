package unnamed

/**
 * Supplies the id of the favorites interface, 20000, that the teleport menu embeds.
 */
object FavoritesInterfaceIdSupplier : Function0<Int> {
  val interfaceId: Int = 20000

  override fun invoke(): Int {
    // The same value on every call, so the embedded id is always 20000.
    return interfaceId
  }
}

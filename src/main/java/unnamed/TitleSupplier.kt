package unnamed

/**
 * Supplies the fixed window title for the favorites interface.
 */
object TitleSupplier : Function0<String> {
  val title: String = "Teleport Interface - Favorite"

  override fun invoke(): String {
    return title
  }

}

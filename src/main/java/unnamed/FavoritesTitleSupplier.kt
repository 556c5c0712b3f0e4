/*
 * Returns the same constant interface title string on every call.
 */
package unnamed

object FavoritesTitleSupplier : Function0<String> {
  val title: String = "Teleport Interface - Favorite"

  override fun invoke(): String {
    return title
  }

}

/*
 * Supplies the fixed label text shown in the heading.
 */
package unnamed

object HeadingLabelSupplier : Function0<String> {
  val heading: String = "Favorites"

  override fun invoke(): String {
    return heading
  }
}

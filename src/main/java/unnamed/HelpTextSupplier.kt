/*
 * Returns the same help text literal on each call.
 */
package unnamed

object HelpTextSupplier: Function0<String> {
  override fun invoke(): String {
    return "Your top 3 favorites can also be\\n used by right-clicking the Statue."
  }
}

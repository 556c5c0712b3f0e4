/*
 * Supplies the constant color value set on the heading text.
 */
package unnamed

object HeadingColorSupplier : Function0<Int> {
  val color: Int = 0xEA952A
  override fun invoke(): Int {
    return color
  }
}

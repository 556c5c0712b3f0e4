/*
 * Supplies the constant label text "Free" whenever it is invoked, holding no state.
 */
package unnamed

object FreeLabel : () -> String {
    override fun invoke(): String = "Free"
}

/*
 * Supplies the fixed integer color for the favorites help text.
 */
package unnamed

object HelpTextColorSupplier : () -> Int {
    override fun invoke(): Int {
        return 15373610
    }
}

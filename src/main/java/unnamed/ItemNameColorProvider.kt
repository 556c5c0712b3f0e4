/*
 * Supplies the item name's colour, identical to the description's colour literal.
 */
package unnamed

internal object ItemNameColorProvider : () -> Int {
    override fun invoke(): Int = 0xff981f
}

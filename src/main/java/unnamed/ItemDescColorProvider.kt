/*
 * Supplies the item description's colour, the same literal as the item name's.
 */
package unnamed

internal object ItemDescColorProvider : () -> Int {
    override fun invoke(): Int = 0xff981f
}

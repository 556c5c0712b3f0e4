/*
 * Supplies false as the flag bound to the item name text.
 */
package unnamed

internal object ItemNameFalseFlagProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}

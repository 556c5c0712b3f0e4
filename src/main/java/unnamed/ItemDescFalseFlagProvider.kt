/*
 * Supplies false as the flag bound to the item description text.
 */
package unnamed

internal object ItemDescFalseFlagProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}

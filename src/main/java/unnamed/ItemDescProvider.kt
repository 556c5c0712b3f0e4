/*
 * Supplies the fixed placeholder description string shown for the item.
 */
package unnamed

internal object ItemDescProvider : () -> String {
    override fun invoke(): String = "Item name Desc"
}

/*
 * Supplies the fixed placeholder item name string, the same every call.
 */
package unnamed

internal object ItemNameProvider : () -> String {
    override fun invoke(): String = "Item name"
}

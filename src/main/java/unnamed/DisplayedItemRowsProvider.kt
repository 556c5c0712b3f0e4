/*
 * Supplies the displayed item's row count, a fixed value of 1.
 */
package unnamed

internal object DisplayedItemRowsProvider : () -> Int {
    override fun invoke(): Int = 1
}

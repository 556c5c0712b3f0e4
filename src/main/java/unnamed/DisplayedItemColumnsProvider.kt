/*
 * Supplies the displayed item's column count, a fixed value of 1.
 */
package unnamed

internal object DisplayedItemColumnsProvider : () -> Int {
    override fun invoke(): Int = 1
}

/*
 * Supplies a fixed row count of 50 on every call.
 */
package unnamed

object ItemRowsSupplier : () -> Int {
    override fun invoke() = 50
}

/*
 * Supplies a fixed column count of 8 on every call.
 */
package unnamed

object ItemColumnsSupplier : () -> Int {
    override fun invoke() = 8
}

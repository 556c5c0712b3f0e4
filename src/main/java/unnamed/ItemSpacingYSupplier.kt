/*
 * Supplies the fixed Y spacing value 25 on every call.
 */
package unnamed

object ItemSpacingYSupplier : () -> Int {
    override fun invoke() = 25
}

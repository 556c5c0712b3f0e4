/*
 * Supplies the fixed X spacing value 21 on every call.
 */
package unnamed

object ItemSpacingXSupplier : () -> Int {
    override fun invoke() = 21
}

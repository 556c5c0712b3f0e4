/*
 * Supplies one constant colour value, returning the same integer on each call.
 */
package unnamed

object LeaveTextColorSupplier {
    fun getColor(): Int {
        return 0xFF981F
    }
}

/*
 * Returns the same fixed integer on every call and keeps no state.
 */
package unnamed

object ThirdMemberRowIdSupplier : Function0<Int> {
    override operator fun invoke(): Int = 22473
}

/*
 * Supplies a fixed integer color, the same value InviteTextColorSupplier returns.
 */
package unnamed

object PartyTitleColorSupplier : Function0<Int> {
    override operator fun invoke(): Int = 16750623
}

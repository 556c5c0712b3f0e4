/*
 * Supplies the colour bound to the balance text, the same on every call.
 */
package unnamed

internal object BalanceColorProvider : () -> Int {
    override fun invoke(): Int = 0xff981f
}

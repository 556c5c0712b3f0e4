/*
 * Supplies a fixed integer color that InviteTextConfigurer hands to the builder.
 */
package unnamed

object InviteTextColorSupplier : Function0<Int> {
    override operator fun invoke(): Int = 16750623
}

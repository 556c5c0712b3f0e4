/*
 * Supplies the fixed string Invite that InviteTextConfigurer registers as text.
 */
package unnamed

object InviteTextSupplier : Function0<String> {
    override operator fun invoke(): String = "Invite"
}

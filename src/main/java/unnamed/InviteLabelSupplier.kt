/*
 * Supplies the fixed string Invite, the same value InviteTextSupplier returns.
 */
package unnamed

object InviteLabelSupplier : Function0<String> {
    override operator fun invoke(): String = "Invite"
}

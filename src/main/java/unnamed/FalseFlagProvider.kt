/*
 * Supplies false on every call; shared by the balance text configurer.
 */
package unnamed

internal object FalseFlagProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}

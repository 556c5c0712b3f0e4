/*
 * Supplies false on every call; ViewPrefixSetup passes it as its enabled supplier.
 */
package unnamed

object DisabledFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return disabledFlag()
    }

    private fun disabledFlag(): Boolean = false
}

/*
 * Returns true on every call; EntryListSetup passes it as each entry text's enabled supplier.
 */
package unnamed

object EntryEnabledFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return enabled()
    }

    private fun enabled(): Boolean {
        return true
    }

}

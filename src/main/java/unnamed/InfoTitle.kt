/*
 * Supplies a fixed title string; invoke forwards to getTitle so the object works as a function.
 */
package unnamed

object InfoTitle : () -> String {
    fun getTitle(): String {
        return "Teleport Interface - Info"
    }

    override fun invoke(): String {
        return getTitle()
    }
}

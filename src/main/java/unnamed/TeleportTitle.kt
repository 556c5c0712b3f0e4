/*
 * Supplies the fixed title string "Teleport Interface - Main" on every call.
 */
package unnamed

object TeleportTitle : () -> String {
    override fun invoke(): String {
        return title()
    }

    private fun title(): String {
        return "Teleport Interface - Main"
    }

}

/*
 * Supplies the heading "Teleports"; BackgroundSetup passes it as the panel heading.
 */
package unnamed

object TeleportsHeading : () -> String {
    override fun invoke(): String {
        return heading()
    }

    private fun heading(): String {
        return "Teleports"
    }

}

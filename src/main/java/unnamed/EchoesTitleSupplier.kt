/*
 * Supplies the fixed two-part title string that PartyTitleTextConfigurer registers as text.
 */
package unnamed

object EchoesTitleSupplier : Function0<String> {
    override operator fun invoke(): String = "Echoes of the Abyss<br> Members: 2/30"
}

/*
 * Supplies the text "Information", which HeaderStyle sets as the header's text.
 */
package unnamed

object HeaderLabel : () -> String {
    fun getInformationLabel(): String {
        return "Information"
    }

    override fun invoke(): String {
        return getInformationLabel()
    }
}

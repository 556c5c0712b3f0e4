package unnamed

/**
 * Text for display in interfaces.
 */
object TextFormatter {
    /**
     * The text as the search field shows it. The code fixes no change to it, so it is shown as
     * typed.
     */
    @JvmStatic
    fun format(text: String): String = text
}

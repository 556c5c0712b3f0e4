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

    /**
     * The text broken at spaces into lines no wider than width pixels in font (a word wider than
     * width keeps a line of its own), joined by the two characters backslash and n, which
     * ShopPanelUpdater's wrapText splits on.
     */
    fun wrap(font: Font, text: String, width: Int): String {
        val lines = mutableListOf<String>()
        var line = ""
        // split(' ') yields empty words for runs of spaces, so doubled spaces stay in the output
        // unless a break falls there.
        for (word in text.split(' ')) {
            val longer = if (line.isEmpty()) word else "$line $word"
            // The check line.isNotEmpty() means a word is never moved off an empty line, so a word
            // wider than width gets a line to itself.
            if (line.isNotEmpty() && font.getTextWidth(longer) > width) {
                lines += line
                line = word
            } else {
                line = longer
            }
        }
        // The last line is always added, so empty text gives one empty line, "". Example: if "ab
        // cd" fits but "ab cd ef" does not, the result is ab cd\nef.
        lines += line
        // This is a literal backslash followed by n, not a newline character.
        return lines.joinToString("\\n")
    }
}

/*
 * Supplies Text.FontType.BOLD on every call; ViewPrefixSetup uses it for the label font.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object ViewPrefixFont : () -> Text.FontType {
    override fun invoke(): Text.FontType {
        return font()
    }

    private fun font(): Text.FontType = Text.FontType.BOLD
}

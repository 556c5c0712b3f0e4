package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Always returns BOLD, the font used by PartyTitleTextConfigurer.
 */
object BoldFontSupplier : Function0<Text.FontType> {
    override operator fun invoke(): Text.FontType = Text.FontType.BOLD
}

package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Title text: bold, color 16750623, at (144, 10), spacing 5, fixed two-line content.
 */
object PartyTitleTextConfigurer : Function1<Text.TextBuilder, Unit> {
    override operator fun invoke(p1: Text.TextBuilder) {
        p1.setTextSupplier(EchoesTitleSupplier)
        p1.setColorSupplier(PartyTitleColorSupplier)
        p1.setFontSupplier(BoldFontSupplier)
        p1.setPositionSupplier(PartyTitleBoundsSupplier)
        p1.setSpacingSupplier(PartyTitleSpacingSupplier)
    }

}

/*
 * Fills a text builder with the party title's suppliers for text, color, bold font and position,
 * plus a spacing supplier.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object PartyTitleTextConfigurer : Function1<Text.TextBuilder, Unit> {
    override operator fun invoke(textBuilder: Text.TextBuilder) {
        textBuilder.setTextSupplier(EchoesTitleSupplier)
        textBuilder.setColorSupplier(PartyTitleColorSupplier)
        textBuilder.setFontSupplier(BoldFontSupplier)
        textBuilder.setPositionSupplier(PartyTitleBoundsSupplier)
        textBuilder.setSpacingSupplier(PartyTitleSpacingSupplier)
    }

}

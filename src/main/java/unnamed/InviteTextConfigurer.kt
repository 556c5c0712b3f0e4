/*
 * Fills a text builder with the invite label's suppliers for text, color and position, leaving
 * font and spacing unset.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object InviteTextConfigurer : Function1<Text.TextBuilder, Unit> {
    override operator fun invoke(textBuilder: Text.TextBuilder) {
        textBuilder.setTextSupplier(InviteTextSupplier)
        textBuilder.setColorSupplier(InviteTextColorSupplier)
        textBuilder.setPositionSupplier(InviteTextBoundsSupplier)
    }

}

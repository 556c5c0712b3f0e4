package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Invite button label: the text "Invite" in color 16750623 at (80, 7).
 */
object InviteTextConfigurer : Function1<Text.TextBuilder, Unit> {
    override operator fun invoke(p1: Text.TextBuilder) {
        p1.setTextSupplier(InviteTextSupplier)
        p1.setColorSupplier(InviteTextColorSupplier)
        p1.setPositionSupplier(InviteTextBoundsSupplier)
    }

}

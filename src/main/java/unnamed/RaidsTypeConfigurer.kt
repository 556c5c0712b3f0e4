package unnamed

import com.gallara.draw.widget.components.Text
import com.gallara.draw.widget.impl.RaidsType

/**
 * An index outside RaidsType values gives an empty label instead of throwing; y is 66 + 7 = 73.
 */
val RaidsTypeConfigurer: Text.TextBuilder.(Int) -> Unit = { index ->
    val type = RaidsType.values().getOrNull(index)
    setText { type?.formattedName() ?: "" }
    setColor { 0xFF981F }
    setFont { Text.FontType.SMALL }
    setShadow { false }
    setBounds { Vec2(35, 66 + 7) }
}

/**
 * Sets a raid button's suppliers; index selects the RaidsType by ordinal index, starting at zero.
 */
object RaidsTypeButtonConfigurer : Function2<WidgetBuilders.ButtonBuilder, Int, Unit> {
    override operator fun invoke(builder: WidgetBuilders.ButtonBuilder, index: Int) {
        builder.setSizeCodeSupplier(RaidButtonSpriteSupplier::getId)
        builder.setOffsetCodeSupplier(RaidButtonHoverSpriteSupplier::getId)
        // An index outside RaidsType yields a null raid type
        builder.setTooltipSupplier(RaidsTypeNameSupplier(RaidsType.values().getOrNull(index))::getTitle)
        builder.setPositionSupplier(RaidsBoundsSupplier::getBounds)
    }

}

package unnamed

import com.gallara.draw.widget.impl.RaidsType

/**
 * Sets a raid button's suppliers; p2 selects the RaidsType by ordinal index, starting at zero.
 */
object RaidsTypeConfigurer : Function2<WidgetBuilders.ButtonBuilder, Int, Unit> {
    override operator fun invoke(p1: WidgetBuilders.ButtonBuilder, p2: Int) {
        p1.setSizeCodeSupplier(RaidsId2275Supplier)
        p1.setOffsetCodeSupplier(RaidsId2276Supplier)
        // An index outside RaidsType yields a null raid type
        p1.setTooltipSupplier(RaidsTypeNameSupplier(RaidsType.values().getOrNull(p2.toInt())))
        p1.setPositionSupplier(RaidsBoundsSupplier)
    }

}

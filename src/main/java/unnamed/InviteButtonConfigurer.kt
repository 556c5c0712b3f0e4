package unnamed

/**
 * Invite button: size code 3972, offset code 3973, positioned at (62, 2), labelled by
 * InviteTextConfigurer.
 */
object InviteButtonConfigurer : Function1<WidgetBuilders.ButtonBuilder, Unit> {
    override operator fun invoke(p1: WidgetBuilders.ButtonBuilder) {
        p1.setSizeCodeSupplier(InviteButtonSpriteSupplier)
        p1.setOffsetCodeSupplier(InviteButtonHoverSpriteSupplier)
        p1.setTooltipSupplier(InviteLabelSupplier)
        p1.setPositionSupplier(InviteButtonBoundsSupplier)
        p1.setTextBuilderLambda(InviteTextConfigurer)
    }

}

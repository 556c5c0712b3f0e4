package unnamed

/**
 * Invite button: size code 3972, offset code 3973, positioned at (62, 2), labelled by
 * InviteTextConfigurer.
 */
object InviteButtonConfigurer : Function1<WidgetBuilders.ButtonBuilder, Unit> {
    override operator fun invoke(builder: WidgetBuilders.ButtonBuilder) {
        builder.setSizeCodeSupplier(InviteButtonSpriteSupplier)
        builder.setOffsetCodeSupplier(InviteButtonHoverSpriteSupplier)
        builder.setTooltipSupplier(InviteLabelSupplier)
        builder.setPositionSupplier(InviteButtonBoundsSupplier)
        builder.setTextBuilderLambda(InviteTextConfigurer)
    }

}

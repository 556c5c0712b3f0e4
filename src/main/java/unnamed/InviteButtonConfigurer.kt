/*
 * Sets up the invite button by giving a ButtonBuilder supplier objects for its sprite, hover
 * sprite, tooltip and position, and InviteTextConfigurer to build its text.
 */
package unnamed

/**
 * Invite button: sprite 3972, hover sprite 3973, positioned at (62, 2), labelled by
 * InviteTextConfigurer.
 */
object InviteButtonConfigurer : Function1<WidgetBuilders.ButtonBuilder, Unit> {
    override operator fun invoke(builder: WidgetBuilders.ButtonBuilder) {
        builder.setSpriteIdSupplier(InviteButtonSpriteSupplier)
        builder.setHoverSpriteIdSupplier(InviteButtonHoverSpriteSupplier)
        // The tooltip comes from InviteLabelSupplier, apart from the text InviteTextConfigurer
        // builds.
        builder.setTooltipSupplier(InviteLabelSupplier)
        builder.setPositionSupplier(InviteButtonBoundsSupplier)
        builder.setTextBuilderLambda(InviteTextConfigurer)
    }

}

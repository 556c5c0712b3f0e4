package unnamed

/**
 * Invite button: size code 3972, offset code 3973, positioned at (62, 2), labelled by
 * TextConfigurerA.
 */
object WidgetBuilderConfigurer : Function1<WidgetBuilders.ButtonBuilder, Unit> {
    override operator fun invoke(p1: WidgetBuilders.ButtonBuilder) {
        p1.setSpriteIdSupplier(ConstIntegerSupplier3972)
        p1.setHoverSpriteIdSupplier(ConstIntegerSupplier3973)
        p1.setTooltipSupplier(InviteLabelSupplier)
        p1.setPositionSupplier(BoundsSupplier62)
        p1.setTextBuilderLambda(TextConfigurerA)
    }

}

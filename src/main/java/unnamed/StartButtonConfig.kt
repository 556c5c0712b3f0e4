package unnamed

// The Start and Leave buttons of ScreenLayoutConfigurer take the values of the party frame's
// "Start" button (PartyInterface): sprites 2662 and 2663, the label at (29, 6).

object StartButtonConfig : (WidgetBuilders.ButtonBuilder) -> Unit {
    override fun invoke(builder: WidgetBuilders.ButtonBuilder) {
        // The shared objects supply 2662 for the button and 2663 for its hover state.
        builder.setSpriteIdSupplier(ButtonSpriteValue)
        builder.setHoverSpriteIdSupplier(ButtonHoverSpriteValue)
        builder.setTooltipSupplier { "Start" }
        builder.setTextBuilderLambda { text ->
            text.setText { "Start" }
            text.setColor { 0xFF981F }
            text.setBoundsSupplier { WidgetPosition(29, 6) }
        }
        builder.setBoundsSupplier { WidgetPosition(5, 2) }
    }
}

/**
 * The normal Start sprite. The hover sprite is the next id, 2663.
 */
object ButtonSpriteValue : () -> Int {
    override fun invoke() = 2662
}

object ButtonHoverSpriteValue : () -> Int {
    override fun invoke() = 2663
}

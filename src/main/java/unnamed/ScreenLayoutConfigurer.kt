package unnamed

object ScreenLayoutConfigurer {

    fun configureLayout(container: WidgetContainer) {
        WidgetBuilders.ButtonBuilder.addButton(container, StartButtonConfig)
        // The second button is configured inline, and every value is given as a lambda, so each is
        // read whenever the builder calls it.
        WidgetBuilders.ButtonBuilder.addButton(container) { builder ->
            builder.setSpriteIdSupplier(ButtonSpriteValue)
            builder.setHoverSpriteIdSupplier(ButtonHoverSpriteValue)
            builder.setTooltipSupplier { "Leave" }
            builder.setTextBuilderLambda { text ->
                text.setText { "Leave" }
                // These are the same colour and position values that LeaveTextColorSupplier and
                // LeaveTextBoundsSupplier return, but they are written out here rather than read from
                // those objects.
                text.setColor { 0xFF981F }
                text.setBoundsSupplier { WidgetPosition(29, 6) }
            }
            builder.setBoundsSupplier { WidgetPosition(68, 2) }
        }
    }
}

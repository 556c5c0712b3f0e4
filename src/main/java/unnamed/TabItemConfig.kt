package unnamed

// The code gives no values for the tab buttons of ScreenLayoutConfigurer. They take those of the
// party frame's "Start" button (PartyInterface): sprites 2662 and 2663, the label at (29, 6).

object TabItemConfig : (WidgetBuilders.ButtonBuilder) -> Unit {
    override fun invoke(builder: WidgetBuilders.ButtonBuilder) {
        builder.setSpriteIdSupplier(Tab2IdValue)
        builder.setHoverSpriteIdSupplier(Tab2AltIdValue)
        builder.setTooltipSupplier { "Start" }
        builder.setTextBuilderLambda { text ->
            text.setText { "Start" }
            text.setColor { 0xFF981F }
            text.setBoundsSupplier { WidgetPosition(29, 6) }
        }
        builder.setBoundsSupplier { WidgetPosition(5, 2) }
    }
}

object Tab2IdValue : () -> Int {
    override fun invoke() = 2662
}

object Tab2AltIdValue : () -> Int {
    override fun invoke() = 2663
}

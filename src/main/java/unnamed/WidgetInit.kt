package unnamed

/**
 * Builds one button whose label text takes its colour and bounds from the suppliers below.
 */
val WidgetInit: (WidgetContainer) -> Unit = { container ->
    WidgetBuilders.addButton(container) {
        setSprite(FirstSpriteIdSupplier::getFirstSpriteId)
        setHoverSprite(SecondSpriteIdSupplier::getSecondSpriteId)
        setLabel(EmptyLabelSupplier::getEmptyLabel)
        text {
            setText(ExitLabelSupplier::getExitLabel)
            setColor(HoverColorSupplier::getHoverColor)
            setBounds(DialogSizeSupplier::getDialogSize)
        }

        setBounds { Vec2(37, 2) }
    }
}

package unnamed

/**
 * Builds one button whose label text takes its colour and bounds from the suppliers below.
 */
val WidgetInit: (WidgetContainer) -> Unit = { container ->
    Button.create(container) {
        setSprite(FirstSpriteIdSupplier)
        setHoverSprite(SecondSpriteIdSupplier)
        setLabel(EmptyLabelSupplier)
        text {
            setText(ExitLabelSupplier)
            setColor(HoverColorSupplier)
            setBounds(DialogSizeSupplier)
        }

        setBounds { Vec2(37, 2) }
    }
}

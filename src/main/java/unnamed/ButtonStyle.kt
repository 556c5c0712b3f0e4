package unnamed

/**
 * Sets sprites, position and the "Close" tooltip; the hover sprite is 2063.
 */
object ButtonStyle : (WidgetBuilders.ButtonBuilder) -> Unit {
	fun applyButtonStyle(builder: WidgetBuilders.ButtonBuilder) {
		builder.spriteId(setup = OptionOneId)
		builder.hoverSpriteId(setup = OptionTwoId)
		builder.position(setup = ButtonBounds)
		builder.tooltip(setup = CloseLabel)
	}

	override fun invoke(builder: WidgetBuilders.ButtonBuilder) {
		applyButtonStyle(builder)
	}
}

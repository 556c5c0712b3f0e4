/*
 * Styles a close button by handing each builder setter a supplier object; invoke lets this object
 * itself serve as the button's builder block.
 */
package unnamed

object CloseButtonStyle : (WidgetBuilders.ButtonBuilder) -> Unit {
	fun applyButtonStyle(builder: WidgetBuilders.ButtonBuilder) {
		builder.spriteId(setup = CloseButtonSpriteId)
		builder.hoverSpriteId(setup = CloseButtonHoverSpriteId)
		builder.position(setup = CloseButtonBounds)
		builder.tooltip(setup = CloseLabel)
	}

	override fun invoke(builder: WidgetBuilders.ButtonBuilder) {
		applyButtonStyle(builder)
	}
}

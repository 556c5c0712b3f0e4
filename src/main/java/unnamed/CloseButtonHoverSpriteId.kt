package unnamed

/**
 * Hover sprite id for the close button.
 */
object CloseButtonHoverSpriteId : () -> Int {
	fun getCloseButtonHoverSpriteId(): Int {
		return 2063
	}

	override fun invoke(): Int {
		return getCloseButtonHoverSpriteId()
	}
}

/*
 * Supplies hover sprite id 2063 as a no-argument function.
 */
package unnamed

object CloseButtonHoverSpriteId : () -> Int {
	fun getHoverSpriteId(): Int {
		return 2063
	}

	override fun invoke(): Int {
		return getHoverSpriteId()
	}
}

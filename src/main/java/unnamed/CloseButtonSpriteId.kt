/*
 * Supplies the constant sprite id 2062; invoke forwards to getSpriteId.
 */
package unnamed

object CloseButtonSpriteId : () -> Int {
	fun getSpriteId(): Int {
		return 2062
	}

	override fun invoke(): Int {
		return getSpriteId()
	}
}

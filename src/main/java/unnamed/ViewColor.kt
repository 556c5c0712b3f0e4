/*
 * Supplies color value 0xFF981F, which ViewStyle passes to the builder.
 */
package unnamed

object ViewColor : () -> Int {
	fun getViewColor(): Int {
		return 0xFF981F
	}

	override fun invoke(): Int {
		return getViewColor()
	}
}

/*
 * Supplies the constant color value 0xFFC600, which DescriptionStyle passes to the builder.
 */
package unnamed

object DescriptionColor : () -> Int {
	fun getDescriptionColor(): Int {
		return 0xFFC600
	}

	override fun invoke(): Int {
		return getDescriptionColor()
	}
}

/*
 * Supplies a line count of 3, which DescriptionStyle passes to builder.lines.
 */
package unnamed

object DescriptionLines : () -> Int {
	fun getDescriptionLines(): Int {
		return 3
	}

	override fun invoke(): Int {
		return getDescriptionLines()
	}
}

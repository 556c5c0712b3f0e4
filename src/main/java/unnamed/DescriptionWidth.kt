/*
 * Supplies width 156, which DescriptionStyle passes to the builder's width setting.
 */
package unnamed

object DescriptionWidth : () -> Int {
	fun getDescriptionWidth(): Int {
		return 156
	}

	override fun invoke(): Int {
		return getDescriptionWidth()
	}
}

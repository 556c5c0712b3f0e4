/*
 * Supplies false, which DescriptionStyle passes to the builder's centered setting.
 */
package unnamed

object DescriptionCentered : () -> Boolean {
	fun isCentered(): Boolean {
		return false
	}

	override fun invoke(): Boolean {
		return isCentered()
	}
}

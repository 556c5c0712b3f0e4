/*
 * Supplies false, which ViewStyle passes to the builder's centered setting.
 */
package unnamed

object ViewCentered : () -> Boolean {
	fun isViewCentered(): Boolean {
		return false
	}

	override fun invoke(): Boolean {
		return isViewCentered()
	}
}

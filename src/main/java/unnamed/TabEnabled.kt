/*
 * Supplies false as a constant; invoke forwards to isTabEnabled.
 */
package unnamed

object TabEnabled : () -> Boolean {
	fun isTabEnabled(): Boolean {
		return false
	}

	override fun invoke(): Boolean {
		return isTabEnabled()
	}
}

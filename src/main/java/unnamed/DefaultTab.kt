/*
 * Supplies tab index 0 as a constant; invoke forwards to getDefaultTab.
 */
package unnamed

object DefaultTab : () -> Int {
	fun getDefaultTab(): Int {
		return 0
	}

	override fun invoke(): Int {
		return getDefaultTab()
	}
}

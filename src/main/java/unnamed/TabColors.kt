/*
 * Builds a new five-element color array on every call, so one caller's changes never reach
 * another.
 */
package unnamed

object TabColors : () -> IntArray {
	fun getTabColors(): IntArray {
		return intArrayOf(0x0D0D0B, 0x464644, 0x473D32, 0x51483C, 0x787169)
	}

	override fun invoke(): IntArray {
		return getTabColors()
	}
}

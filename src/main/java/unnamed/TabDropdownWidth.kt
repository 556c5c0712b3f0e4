package unnamed

/**
 * Width of 85 for the tab dropdown.
 */
object TabDropdownWidth : () -> Int {
	fun getDropdownWidth(): Int {
		return 85
	}

	/**
	 * invoke and getDropdownWidth give the same 85, so callers may use either.
	 */
	override fun invoke(): Int {
		return getDropdownWidth()
	}
}

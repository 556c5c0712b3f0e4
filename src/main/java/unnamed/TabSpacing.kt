package unnamed

/**
 * Horizontal spacing of 85 between neighboring tabs.
 */
object TabSpacing : () -> Int {
	fun getTabSpacing(): Int {
		return 85
	}

	override fun invoke(): Int {
		return getTabSpacing()
	}
}

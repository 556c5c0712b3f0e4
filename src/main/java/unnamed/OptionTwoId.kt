package unnamed

/**
 * Hover sprite id for the close button.
 */
object OptionTwoId : () -> Int {
	fun getOptionTwoId(): Int {
		return 2063
	}

	override fun invoke(): Int {
		return getOptionTwoId()
	}
}

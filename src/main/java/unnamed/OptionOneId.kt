package unnamed

/**
 * Normal sprite id for the close button.
 */
object OptionOneId : () -> Int {
	fun getOptionOneId(): Int {
		return 2062
	}

	override fun invoke(): Int {
		return getOptionOneId()
	}
}

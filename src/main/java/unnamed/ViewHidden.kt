package unnamed

/**
 * Value goes to centered(), so false leaves the view label uncentered.
 */
object ViewHidden : () -> Boolean {
	fun isViewHidden(): Boolean {
		return false
	}

	override fun invoke(): Boolean {
		return isViewHidden()
	}
}

/*
 * Supplies the fixed description string that DescriptionStyle passes as the builder's text.
 */
package unnamed

object DescriptionText : () -> String {
	fun getDescriptionText(): String {
		return "THING THING THING THING THING THING THINGTHING THINGTHING"
	}

	override fun invoke(): String {
		return getDescriptionText()
	}
}

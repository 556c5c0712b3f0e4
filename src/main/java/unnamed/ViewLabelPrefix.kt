/*
 * Supplies the text "View: " with its trailing space, which ViewStyle sets as the builder's text.
 */
package unnamed

object ViewLabelPrefix : () -> String {
	fun getViewLabelPrefix(): String {
		return "View: "
	}

	override fun invoke(): String {
		return getViewLabelPrefix()
	}
}

/*
 * Supplies the constant text "Close"; invoke forwards to getCloseLabel.
 */
package unnamed

object CloseLabel : () -> String {
	fun getCloseLabel(): String {
		return "Close"
	}

	override fun invoke(): String {
		return getCloseLabel()
	}
}

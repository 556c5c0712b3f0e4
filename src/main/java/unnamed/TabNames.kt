/*
 * Builds a fresh array of four tab names on every call.
 */
package unnamed

object TabNames : () -> Array<String> {
	fun getTabNames(): Array<String> {
		return arrayOf("Flavor text", "Facilities", "NPC list", "Notes")
	}

	override fun invoke(): Array<String> {
		return getTabNames()
	}
}

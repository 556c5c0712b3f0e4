/*
 * Builds a new six-element array of null option strings on each call.
 */
package unnamed

internal object DisplayedItemOptionsProvider : () -> Array<String?> {
    override fun invoke(): Array<String?> = arrayOf(null, null, null, null, null, null)
}

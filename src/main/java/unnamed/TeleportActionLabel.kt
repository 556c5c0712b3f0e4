/*
 * Returns the label at index: 0 gives "Add to Coffer", 1 "Edit teleport subtitles"; other indexes
 * throw.
 */
package unnamed

class TeleportActionLabel(private val index: Int) : () -> String {
    override fun invoke(): String {
        return actionLabel()
    }

    private fun actionLabel(): String {
        return arrayOf("Add to Coffer", "Edit teleport subtitles")[index]
    }

}

/*
 * Returns one fixed sprite id, 2275, on every call.
 */
package unnamed

object RaidButtonSpriteSupplier {
    fun getId(): Int = 2275
}

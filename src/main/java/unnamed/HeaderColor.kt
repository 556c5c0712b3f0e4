/*
 * Supplies color value 0xEA952A, which HeaderStyle passes to the builder's color setting.
 */
package unnamed

object HeaderColor : () -> Int {
    fun getColorValue(): Int {
        return 0xEA952A
    }

    override fun invoke(): Int {
        return getColorValue()
    }
}

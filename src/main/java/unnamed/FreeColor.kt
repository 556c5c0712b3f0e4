/*
 * Supplies the fixed color value 0xff981f each time it is invoked.
 */
package unnamed

object FreeColor : () -> Int {
    override fun invoke(): Int = 0xff981f
}

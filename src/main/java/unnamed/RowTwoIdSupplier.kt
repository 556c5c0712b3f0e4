/*
 * Returns row two's code through a getter, equal to the codes of rows one, three and four.
 */
package unnamed

object RowTwoIdSupplier {
    val code: Int
        get() = 22473
}

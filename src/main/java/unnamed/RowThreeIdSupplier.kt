/*
 * Supplies row three's code through a getter; the value matches every other row's code.
 */
package unnamed

object RowThreeIdSupplier {
    val code: Int
        get() = 22473
}

/*
 * Hands a builder row three's code and bounds as property references, like the other row
 * configurers.
 */
package unnamed

object RowThreeConfigurer {
    fun configureRowThree(contentBuilder: ContentBuilder) {
        contentBuilder.setCode(RowThreeIdSupplier::code)
        contentBuilder.setBounds(RowThreeBoundsSupplier::bounds)
    }
}

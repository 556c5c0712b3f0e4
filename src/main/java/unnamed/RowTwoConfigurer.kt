/*
 * Hands a builder row two's code and its y 150 bounds as property references.
 */
package unnamed

object RowTwoConfigurer {
    fun configureRowTwo(contentBuilder: ContentBuilder) {
        contentBuilder.setCode(RowTwoIdSupplier::code)
        contentBuilder.setBounds(RowTwoBoundsSupplier::bounds)
    }
}

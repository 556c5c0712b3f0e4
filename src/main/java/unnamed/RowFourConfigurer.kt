/*
 * Hands a builder row four's code and bounds as property references rather than values.
 */
package unnamed

object RowFourConfigurer {
    fun configureRowFour(contentBuilder: ContentBuilder) {
        contentBuilder.setCode(RowFourIdSupplier::code)
        contentBuilder.setBounds(RowFourBoundsSupplier::bounds)
    }
}

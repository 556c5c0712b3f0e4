/*
 * Points a content builder at the second member row, id 22446, with that row's bounds supplier.
 */
package unnamed

object SecondMemberRowConfigurer : Function1<ContentBuilder, Unit> {
    override operator fun invoke(contentBuilder: ContentBuilder) {
        contentBuilder.setIdSupplier(SecondMemberRowIdSupplier)
        contentBuilder.setPositionSupplier(SecondMemberRowBoundsSupplier)
    }

}

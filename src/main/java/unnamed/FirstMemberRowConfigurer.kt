/*
 * Fills a content builder from two supplier objects when invoked as its block.
 */
package unnamed

/**
 * Sets content id 22421 at (0, 42), 36 above SecondMemberRowConfigurer.
 */
object FirstMemberRowConfigurer : Function1<ContentBuilder, Unit> {
    override operator fun invoke(contentBuilder: ContentBuilder) {
        // setIdSupplier calls the supplier at once, storing 22421 as interfaceId.
        contentBuilder.setIdSupplier(FirstMemberRowIdSupplier)
        contentBuilder.setPositionSupplier(FirstMemberRowBoundsSupplier)
    }

}

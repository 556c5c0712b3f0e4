package unnamed

/**
 * Sets content id 22421 at (0, 42), 36 above SecondMemberRowConfigurer.
 */
object FirstMemberRowConfigurer : Function1<ContentBuilder, Unit> {
    override operator fun invoke(p1: ContentBuilder) {
        p1.setIdSupplier(FirstMemberRowIdSupplier)
        p1.setPositionSupplier(FirstMemberRowBoundsSupplier)
    }

}

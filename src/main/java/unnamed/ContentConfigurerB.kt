package unnamed

/**
 * Sets content id 22446 at (0, 78), keeping the 36 step.
 */
object ContentConfigurerB : Function1<ContentBuilder, Unit> {
    override operator fun invoke(p1: ContentBuilder) {
        p1.setIdSupplier(ConstIntegerSupplier22446)
        p1.setPositionSupplier(BoundsSupplier78)
    }

}

package unnamed

/**
 * Sets content id 22421 at (0, 42), 36 above ContentConfigurerB.
 */
object ContentConfigurerA : Function1<ContentBuilder, Unit> {
    override operator fun invoke(p1: ContentBuilder) {
        p1.setIdSupplier(ConstIntegerSupplier22421)
        p1.setPositionSupplier(BoundsSupplier42)
    }

}

package unnamed

/**
 * Always returns 22421, the id used by FirstMemberRowConfigurer.
 */
object FirstMemberRowIdSupplier : Function0<Int> {
    /**
     * The same id on every call.
     */
    override operator fun invoke(): Int = 22421
}

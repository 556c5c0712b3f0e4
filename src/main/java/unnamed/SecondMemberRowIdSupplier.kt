package unnamed

/**
 * Always returns 22446, the id used by SecondMemberRowConfigurer.
 */
object SecondMemberRowIdSupplier : Function0<Int> {
    /**
     * Matches rows[1] in PartyUpdateGlobalInstruction; change both together.
     */
    override operator fun invoke(): Int = 22446
}

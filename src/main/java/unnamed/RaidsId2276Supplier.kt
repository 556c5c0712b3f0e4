package unnamed

object RaidsId2276Supplier {
    /**
     * Returns the fixed id 2276, the neighbour of RaidsId2275Supplier's id.
     */
    fun getId() = 2276
}

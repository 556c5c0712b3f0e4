package unnamed

object LeaveTextBoundsSupplier {
    fun getBounds(): Position2 {
        // Returns the same (29, 6) that the Leave button uses for its text bounds.
        return Position2(29, 6)
    }
}

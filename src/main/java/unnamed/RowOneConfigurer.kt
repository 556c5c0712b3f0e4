package unnamed

object RowOneConfigurer {
    /**
     * Unlike the other rows, the bounds come from a fresh BoundsSupplier instance.
     */
    fun configureRowOne(contentBuilder: ContentBuilder) {
        contentBuilder.setCode { 22473 }
        contentBuilder.setBounds(BoundsSupplier114)
    }
}

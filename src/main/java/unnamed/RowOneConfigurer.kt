package unnamed

object RowOneConfigurer {
    /**
     * Unlike the other rows, the bounds come from the RowOneBoundsSupplier object.
     */
    fun configureRowOne(contentBuilder: ContentBuilder) {
        contentBuilder.setCode { 22473 }
        contentBuilder.setBounds(RowOneBoundsSupplier)
    }
}

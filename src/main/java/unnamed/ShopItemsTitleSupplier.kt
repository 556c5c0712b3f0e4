package unnamed

/**
 * Supplies the fixed title text "Shop Items" on every call.
 */
object ShopItemsTitleSupplier : () -> String {
    override fun invoke() = "Shop Items"
}

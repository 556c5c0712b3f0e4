package unnamed

class ShopItemsMenu: BaseMenu() {

    /**
     * Each entry is a deferred call; the list holds the three menu views in order: info popup,
     * shop items, price items.
     */
    override val actions: List<() -> Unit> = listOf(
        { showInfoPopup() },
        { showShopItems() },
        { showPriceItems() }
    )

    fun showInfoPopup() {
        drawWidget(63238, 465, 303, true, builder = Menus.mainMenu)
    }

    private fun showShopItems() {
        val shopItemsWidgetId = 46770
        drawWidget(shopItemsWidgetId, builder = WidgetTypes.adventurersLogBox)
    }

    private fun showPriceItems() {
        val priceItemsWidgetId = 14947
        drawWidget(priceItemsWidgetId, builder = WidgetTypes.settings)
    }

    companion object {
        /**
         * Index-aligned with PlusButtonConfigurer's button index; an index of 3 or more throws.
         * minusLabels mirrors this order reversed.
         */
        val plusLabels = listOf("+1", "+5", "Max")
        val minusLabels = listOf("Min", "-5", "-1")
    }
}

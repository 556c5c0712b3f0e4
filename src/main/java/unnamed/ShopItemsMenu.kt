package unnamed

class ShopItemsMenu: BaseMenu() {

    /**
     * Each entry is a deferred call; the list holds the three menu views in order: shop frame,
     * shop items, toolbox.
     */
    override val actions: List<() -> Unit> = listOf(
        { showShopFrame() },
        { showShopItems() },
        { showToolbox() }
    )

    fun showShopFrame() {
        drawWidget(63238, 465, 303, true, builder = Menus.shopFrame)
    }

    private fun showShopItems() {
        val shopItemsWidgetId = 46770
        drawWidget(shopItemsWidgetId, builder = ShopPanels.itemList)
    }

    private fun showToolbox() {
        val toolboxWidgetId = 14947
        drawWidget(toolboxWidgetId, builder = ShopPanels.toolbox)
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

/*
 * Holds one shop entry: slot, item id, price and display name.
 */
package unnamed

data class ShopItem(val slot: Int, val itemId: Int, val price: Int, val itemName: String) {

    override fun toString(): String {
        return "ShopItem(slot=$slot, id=$itemId, price=$price, name=$itemName)"
    }
}

package unnamed;

import com.gallara.Client;
import com.gallara.cache.graphics.widget.SpawnTabType;

public class SpawnTabPanel {
		
	public static String searchText = "";
	public static int[] filteredItems = new int[1000];
	public static boolean searchDirty = false;
	public static boolean searchOpen = false;
	public static SpawnTabType currentTab = SpawnTabType.INVENTORY;

	/**
	 * Defines the widgets the tab writes, with no root widget: the list 71030 (180 x 220) holds one
	 * small-font text row per item slot, 71031 to 72474, 30 pixels apart and hidden until a search
	 * shows them; 72003 is the search text; 72007, 72009, 72011 and 72013 are 40 x 36 sprite
	 * widgets for the tab sprites. The item list is read here, once the config archive is there.
	 */
	public static void defineWidgets(Font[] fonts) {
		ItemList.load();
		Widget list = Widget.defineContainer(71030, 180, 220);
		list.allocateChildArrays(72475 - 71031);
		for (int widgetId = 71031; widgetId < 72475; widgetId++) {
			Widget.addPlainText(widgetId, "", fonts, 0, 0xFF981F, false, true);
			Widget.widgets[widgetId].hidden = true;
			Widget.setChild(widgetId, 0, (widgetId - 71031) * 30, widgetId - 71031, list);
		}
		Widget.addPlainText(72003, "", fonts, 1, 0xFF981F, false, true);
		for (int widgetId = 72007; widgetId <= 72013; widgetId += 2) {
			Widget.defineOptionalSprite(widgetId, -1, 40, 36, null, 0, -1, 0);
		}
	}
		
	public static void updateTabWidgets() {
		switch(currentTab) {
		case INVENTORY:
			Widget.widgets[72007].hoverSprite = SpriteCache.get(332);
			Widget.widgets[72007].sprite = SpriteCache.get(332);
			Widget.widgets[72009].sprite = SpriteCache.get(333);
			Widget.widgets[72011].hoverSprite = SpriteCache.get(335);
			Widget.widgets[72011].sprite = SpriteCache.get(334);
			Widget.widgets[72013].sprite = SpriteCache.get(335);
			break;

		case BANK:
			Widget.widgets[72011].hoverSprite = SpriteCache.get(332);
			Widget.widgets[72011].sprite = SpriteCache.get(332);
			Widget.widgets[72013].sprite = SpriteCache.get(333);
			Widget.widgets[72007].hoverSprite = SpriteCache.get(335);
			Widget.widgets[72007].sprite = SpriteCache.get(334);
			Widget.widgets[72009].sprite = SpriteCache.get(335);
			break;
		}

		if (searchDirty) {
			for (int i = 0; i < filteredItems.length; i++)
				filteredItems[i] = -1;
			int i = 0;
			

			// A single character does not filter, and getDisplayedItems then shows the full item
			// list.
			if (searchText.length() >= 2) {
				for (int itemId : ItemList.ids) {
					ItemDefinition item = ItemDefinition.lookup(itemId);
					// Noted variants are left out of results.
					if (item != null && item.name != null && item.noteTemplate == -1) {
						// Matches past the 1000 that filteredItems holds are left out.
						if (i < filteredItems.length && item.name.toLowerCase().contains(searchText)) {
							filteredItems[i++] = item.id;
						}
					}
				}
			}

			// Hide every item slot; the ones that are displayed are shown again below
			for (int widgetId = 71031; widgetId < 72475; widgetId++) {
				Widget.widgets[widgetId].hidden = true;
			}
			int widgetId = 71031;

			int[] displayed = getDisplayedItems();
			for (int itemId : displayed) {
				if (itemId != -1) {
					Widget widget = Widget.widgets[widgetId];
					widget.hidden = false;
					ItemDefinition item = ItemDefinition.lookup(itemId);
					if (item != null && item.name != null) {
						String name = item.name;
						if (name.length() > 22)
							name = name.substring(0, 22) + "..";
						widget.text = name;
						// An item with no name leaves its row visible without advancing, so the
						// next item reuses that row.
						widgetId++;
						if (widgetId == 72475) {
							break;
						}
					}
					else {
						System.err.println("Item " + itemId + " has null");
					}
				}
			}

			// Each row is 30 pixels high, and the height counts the rows shown.
			Widget.widgets[71030].scrollLimit = (widgetId - 71031) * 30;
			searchDirty = false;
		}

		String text = "";
		if (searchText.length() > 0)
			text = TextFormatter.format(searchText);
		// The cursor shows for 10 out of every 25 cycles.
		if (Client.loopCycle % 25 < 10)
			text += "|";
		Widget.widgets[72003].text = text;

	}

	public static int[] getDisplayedItems() {
		return searchText.length() < 2 ? ItemList.ids : filteredItems;
	}

}

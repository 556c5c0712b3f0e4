/*
 * Checks the interfaces the loader defines from the sample cache, and behaviour built on them: the
 * spawn-tab search, a dragged slider, a text link's menu, and a line widget registering itself.
 * load starts the sample server and points the client's preferences at a temporary file. It then
 * cycles a Client until the loader reaches the login screen, failing with the client's load text
 * after 20 seconds. The tests read shared statics such as Widget.widgets, Client and MouseState
 * fields, and ItemList.ids. Some tests change them and set them back before returning.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.gallara.Client;
import com.gallara.cache.graphics.widget.DrawLine;
import com.gallara.stubs.UpdateServer;

/** The interfaces as the loader's INTERFACES stage defines them from the sample cache. */
class WidgetTest {
    /**
     * Static, so JUnit makes one directory for the class, ready before load runs.
     */
    @TempDir
    static Path dir;
    static UpdateServer server;
    static Client client;

    @BeforeAll
    static void load() throws Exception {
        server = SampleServer.start();
        // Set before the Client is built so its preferences go to the temp file, which the slider
        // test later reads back.
        System.setProperty("client.preferences", dir.resolve("preferences.properties").toString());
        client = new Client();
        GameLoader.setState(LoadState.CONNECT);
        long end = System.currentTimeMillis() + 20000;
        // Each pass runs one client cycle; the 1 ms sleep keeps the loop from spinning while the
        // server answers.
        while (GameLoader.state != LoadState.LOGIN_SCREEN) {
            if (System.currentTimeMillis() > end) {
                fail("stuck: " + client.loadText);
            }
            client.cycle();
            Thread.sleep(1);
        }
    }

    @AfterAll
    static void stop() throws Exception {
        Js5ConnectionManager.shutdown();
        server.close();
    }

    static Widget w(int id) {
        return Widget.widgets[id];
    }

    @Test
    void defineReadsEachTypeOfTheData() {
        Widget container = w(500);
        assertEquals(500, container.groupId);
        assertEquals(300, container.width);
        // Opacity is kept signed, here −56.
        assertEquals(-56, container.opacity);
        assertEquals(528, container.targetId);
        assertArrayEquals(new int[] {1}, container.requirementTypes);
        assertArrayEquals(new int[] {5}, container.requirementValues);
        assertArrayEquals(new int[] {5, 300}, container.scripts[0]);
        assertEquals(400, container.scrollLimit);
        assertTrue(container.hoverOnly);
        assertArrayEquals(new int[] {501, 502}, container.childIds);
        // Child offsets are signed; the first child sits 5 above its parent's top.
        assertArrayEquals(new int[] {-5, 30}, new int[] {container.childYs[0], container.childYs[1]});

        // Fonts resolve to the client's shared font instances, so equality here means the same
        // object.
        assertEquals(Client.boldFont, w(501).font);
        assertTrue(w(501).centerText);
        assertEquals(0xFF0000, w(501).textColor);
        assertEquals("Ok", w(501).tooltip);
        assertEquals(500, w(501).groupId);

        Widget inventory = w(502);
        assertEquals(28, inventory.slotIds.length);
        assertTrue(inventory.itemsSwappable && inventory.inventoryInterface && inventory.dragDeletes);
        assertFalse(inventory.itemsUsable);
        assertEquals(6, inventory.gridCellHeight);
        assertEquals(3, inventory.slotXs[0]);
        assertEquals(24, inventory.sprites[0].width);
        // The second sprite slot was left empty in the data and stays null.
        assertNull(inventory.sprites[1]);
        // Five action slots, with unused ones null, so positions are kept.
        assertArrayEquals(new String[] {"Use", null, null, null, "Drop"}, inventory.actions);
        assertEquals("Wind", inventory.spellName);
        assertEquals(3, inventory.requiredCount);

        assertTrue(w(503).filled);
        assertEquals(0x445566, w(503).outlineColor);
        assertEquals(0xAABBCC, w(503).accentColor);

        Widget text = w(504);
        assertEquals("Hello", text.text);
        assertEquals("World", text.secondaryText);
        assertEquals(Client.regularFont, text.font);
        assertTrue(text.shadowed);
        assertEquals(0xFFFF00, text.textColor);
        assertEquals("Select", text.tooltip);

        assertEquals(12, w(505).normalSprite.height);
        assertNull(w(505).hoverSprite);
        assertEquals("Ice", w(505).spellName);

        Widget model = w(506);
        assertEquals(1, model.altModelType);
        assertEquals(7, model.altModelId);
        assertEquals(257, model.animationIdA);
        assertEquals(-1, model.animationIdB);
        assertEquals(300, model.modelZ);
        assertEquals("Go on", model.tooltip);

        Widget items = w(507);
        assertEquals(6, items.slotIds.length);
        assertEquals(Client.smallFont, items.font);
        assertEquals(-2, items.gridCellWidth);
        assertArrayEquals(new String[] {"Examine", null, null, null, null}, items.actions);

        assertEquals("Hover me", w(508).text);
        assertEquals("Select", w(508).tooltip);
        assertEquals("Choose spell", w(349).tooltip);
    }

    @Test
    void theTheatreOfBloodPanelStandsAtItsIds() {
        Widget buttons = w(12020);
        assertArrayEquals(new int[] {12021, 12022, 12023, 12024, 12025}, buttons.childIds);
        assertArrayEquals(new int[] {140, 275, 275, 275, 372}, buttons.childXs);
        assertEquals(100, w(12021).width);
        assertEquals(78, w(12021).height);
        assertEquals(1, w(12022).actionType);
        assertEquals(0, w(12024).actionType);
        assertEquals("Close", w(12025).tooltip);
        assertEquals(16, w(12025).width);

        assertEquals("Theatre of Blood", w(12226).text);
        assertEquals(Client.boldFont, w(12226).font);
        assertEquals(12226, w(12220).childIds[5]);

        assertEquals(-56, w(12001).opacity);
        assertEquals(5458496, w(12001).textColor);
        assertArrayEquals(new int[] {12001, 12002, 12003, 12004, 12005}, w(12000).childIds);
        assertEquals("84,306", w(12003).text);

        assertEquals(8, w(12236).slotIds.length);
        assertArrayEquals(new String[] {"Take"}, w(12236).actions);
        Widget grid = w(12237);
        assertEquals(12243, grid.childIds[5]);
        assertEquals(58, grid.childXs[5]);
        assertEquals(94, grid.childYs[5]);
        assertEquals(12237, w(12230).childIds[6]);
    }

    /**
     * Sets the new text and marks it dirty, then updates the tab's widgets from the two.
     */
    static void search(String text) {
        SpawnTabPanel.searchText = text;
        SpawnTabPanel.searchDirty = true;
        SpawnTabPanel.updateTabWidgets();
    }

    @Test
    void theSpawnTabShowsTheItemsWhoseNamesHoldTheSearch() {
        search("co");
        // item 4 is a noted "Coins", left out; item 10 is "Bread"
        assertEquals("Coins", w(71031).text);
        assertEquals("Coins 2", w(71032).text);
        assertEquals("Coins 5", w(71033).text);
        assertFalse(w(71033).hidden);
        // Three matches fill 71031 to 71033, so the next row is hidden.
        assertTrue(w(71034).hidden);
        // 30 per shown row: 3 rows give 90, and 5 rows give 150 below.
        assertEquals(90, w(71030).scrollLimit);
        assertTrue(w(72003).text.startsWith("co"));
        assertEquals(SpriteCache.getSprite(332), w(72007).sprite);

        search("b");
        assertArrayEquals(new int[] {1, 2, 3, 4, 10}, SpawnTabPanel.getDisplayedItems());
        assertEquals("Bread", w(71035).text);
        assertFalse(w(71035).hidden);
        assertTrue(w(71036).hidden);
        assertEquals(150, w(71030).scrollLimit);

        // more matches than the search list holds: the first 1000 are shown
        int[] ids = ItemList.ids;
        // 1001 copies of item 1, one more than the list can show.
        ItemList.ids = new int[1001];
        Arrays.fill(ItemList.ids, 1);
        try {
            search("co");
        } finally {
            // Restored in finally, so the other tests see the sample items even if the search
            // throws.
            ItemList.ids = ids;
        }
        // 71031 + 999 is the 1000th row and shows; 71031 + 1000 would be the 1001st and stays
        // hidden.
        assertFalse(w(71031 + 999).hidden);
        assertTrue(w(71031 + 1000).hidden);
    }

    @Test
    void aDraggedSliderSetsItsValueAndTellsTheClient() throws Exception {
        // the track sprite (1904, 100 x 80) gives the width, the handle sprite (107, 16 high) the band
        Widget.defineSlider(60001, 0, 100, 107, 1904);
        // An empty parent with one child slot holds the slider at (0, 0), and becomes the current
        // tab so notifyWidgets reaches it.
        Widget.defineEmpty(60000).allocateChildArrays(1);
        Widget.setChild(60001, 0, 0, 0, w(60000));
        Client.tabInterfaceIds[Client.tabId] = 60000;
        MouseState.mouseX = 30;
        MouseState.mouseY = 40;
        Slider.notifyWidgets(30, 40);
        // On a 100-wide track with range 0 to 100, x 30 gives the value 30 and 30 percent.
        assertEquals(30, Client.sliderValue);
        assertEquals(30.0, w(60001).slider.getPercent(), 1e-9);
        assertTrue(Client.tabAreaAltered);
        // The new value is also written to the preferences file.
        assertTrue(Files.readString(dir.resolve("preferences.properties")).contains("sliderValue=30"));

        // outside the band nothing moves; past the end the value stops at the maximum
        MouseState.mouseY = 60;
        Slider.notifyWidgets(70, 60);
        assertEquals(30, Client.sliderValue);
        MouseState.mouseY = 40;
        MouseState.mouseX = 100;
        Slider.notifyWidgets(130, 40);
        // x 100 reaches the end of the track, and the value stops at the maximum, 100.
        assertEquals(100, Client.sliderValue);

        // setting 294 locks the sliders
        client.settings[294] = 1;
        Slider.notifyWidgets(10, 40);
        // Reset right away, so the later checks and other tests see unlocked sliders.
        client.settings[294] = 0;
        assertEquals(100, Client.sliderValue);
        // Clears the tab so the slider no longer receives notifications.
        Client.tabInterfaceIds[Client.tabId] = -1;

        // setValue puts the handle where a drag gives that value: the minimum at the start
        w(60001).slider.setValue(0);
        assertEquals(0.0, w(60001).slider.getPercent(), 1e-9);
    }

    @Test
    void aClickOnALinkOffersOpenLinkAndHide() {
        TextLink link = new TextLink("Guide", "http://localhost/guide");
        link.draw();
        client.linkMenuVisible = true;
        client.menuActionCount = 0;
        // the icon (856, 10 wide) puts the text at x 16; its baseline is 328
        link.handleClick(10, 328);
        // x 10 falls on the icon, before the text at 16, so no entries are added.
        assertEquals(0, client.menuActionCount);
        link.handleClick(20, 330);
        // The linked text gives three entries: Open Link at index 2 with id 5000, and Hide at
        // index 1 with id 5001.
        assertEquals(3, client.menuActionCount);
        assertEquals("Open Link", client.menuActionText[2]);
        assertEquals(5000, client.menuActionIds[2]);
        assertEquals("Hide", client.menuActionText[1]);
        assertEquals(5001, client.menuActionIds[1]);

        TextLink plain = new TextLink("Guide");
        plain.draw();
        plain.handleClick(10, 330);
        // A link without an address leaves the count at 2, one fewer than the linked one; the
        // count is set, not added to.
        assertEquals(2, client.menuActionCount);
        link.hideMenu();
        client.menuActionCount = 0;
        link.handleClick(20, 330);
        // Once hideMenu has run, a click on the text adds nothing.
        assertEquals(0, client.menuActionCount);
    }

    @Test
    void aLineRegistersAtItsId() {
        DrawLine line = new DrawLine(60010, 0x00FF00, 120, 1, DrawLine.LineType.HORIZONTAL);
        // Constructing the line registers it in Widget.widgets at 60010.
        assertSame(line, w(60010));
        assertEquals(27, line.type);
        assertEquals(0x00FF00, line.textColor);
        // The colour is kept as textColor, and the length 120 as width.
        assertEquals(120, line.width);
    }
}

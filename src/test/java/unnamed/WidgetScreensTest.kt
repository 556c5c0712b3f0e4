package unnamed

import com.gallara.Client
import com.gallara.draw.widget.WidgetType
import com.gallara.stubs.UpdateServer
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/** The Kotlin screens as the loader's INTERFACES stage builds them (Widget.define, WidgetLoadHook) from the sample cache. */
class WidgetScreensTest {
    companion object {
        private lateinit var server: UpdateServer
        private lateinit var client: Client

        @BeforeAll
        @JvmStatic
        fun define() {
            server = SampleServer.start()
            client = Client()
            GameLoader.setState(LoadState.CONNECT)
            Js5CacheTest.runUntil {
                client.cycle()
                GameLoader.state == LoadState.LOGIN_SCREEN
            }
        }

        @AfterAll
        @JvmStatic
        fun stop() {
            Js5ConnectionManager.shutdown()
            server.close()
        }

        private fun w(id: Int) = Widget.widgets[id]

        private fun children(id: Int) = w(id).childIds.toList()
    }

    @Test
    fun teleportMenuStandsAtTheHandlersIds() {
        assertEquals(listOf(500, 322), listOf(w(9000).width, w(9000).height))
        assertEquals((9001..9023).toList() + 9274, children(9000))
        assertEquals("Teleports", w(9002).text)
        assertEquals(Widget.TYPE_TEXT, w(9002).type)
        assertTrue(w(9003).hidden, "the background is not closable")
        for (tab in 0 until 6) {
            assertEquals(53, w(9005 + 2 * tab).type)
            assertEquals(listOf("Monsters", "Bosses", "Pvp", "Minigames", "Cities", "Other")[tab], w(9006 + 2 * tab).text)
        }
        assertEquals(Widget.TYPE_RECTANGLE, w(9017).type)
        assertEquals("Edit teleport subtitles", w(9020).tooltip)
        assertEquals("Edit teleport subtitles", w(9021).text)
        assertEquals(0xffffff, w(9021).textColor)
        assertEquals(53, w(9022).type)
        val rows = w(9023)
        assertEquals(listOf(267, 234, 1000), listOf(rows.width, rows.height, rows.scrollLimit))
        assertEquals((9024..9273).toList(), rows.childIds.toList())
        assertEquals((0 until 50).map { -1 + 35 * it }, rows.childYs.take(50))
        assertEquals("View", w(9073).tooltip)
        assertEquals("Teleport 1", w(9074 + 49).text)
        assertEquals("Subtitle", w(9124).text)
        assertEquals(53, w(9174).type)
        assertEquals(Widget.TYPE_TEXT, w(9224).type)
        assertEquals(listOf(20000), children(9274))
        assertEquals((20001..20026).toList(), children(20000))
        assertEquals((11001..11006).toList(), children(11000))
        assertEquals(Widget.TYPE_DROPDOWN, w(11005).type)
    }

    @Test
    fun teleportTabsTakeTheSpritesAndTheirLabelsTheColours() {
        val tabColour = w(9007).textColor
        val values = listOf(0, 9007, 0).iterator()
        TeleportInterfaceUpdater().update(object : InstructionContext {
            override fun readInt() = values.next()
            override fun readString() = ""
        })
        assertEquals(tabColour, w(9007).textColor)
        assertEquals(listOf(16750623, 16777215, 16750623), listOf(9006, 9008, 9010).map { w(it).textColor })
    }

    @Test
    fun aButtonsTextChildIsTypedAsText() {
        val container = WidgetContainer(60100, 10, 10)
        WidgetBuilders.addButton(container) { text { } }
        assertEquals(WidgetType.TEXT, container.children[1].type)
    }

    @Test
    fun shopScreensStandAtTheHandlersIds() {
        assertEquals(listOf(465, 303), listOf(w(63238).width, w(63238).height))
        assertEquals((63239..63246).toList(), children(63238))
        assertEquals("Shop", w(63240).text)
        assertFalse(w(63241).hidden, "the shop frame is closable")
        val corner = SpriteCache.getSprite(2555)
        assertNotNull(corner)
        assertSame(corner, w(63243).normalSprite)
        assertEquals(24, w(63243).width)
        assertEquals(listOf(46770), children(63245))
        assertEquals(listOf(14947), children(63246))

        assertEquals(listOf(46771), children(46770))
        val panel = w(46771)
        assertEquals(listOf(435, 206), listOf(panel.width, panel.height))
        assertEquals((46772..46932).toList(), panel.childIds.toList())
        assertEquals(58, w(46772).width)
        assertArrayEquals(arrayOf("Buy X", "Buy 10", "Buy 5", "Buy 1", "Info"), w(46772).actions)
        // Eight buttons to a row, each its sprite's width less 5 from the last (58 - 5 = 53).
        assertEquals(listOf(10 + 53, 2 + 48), listOf(panel.childXs[9], panel.childYs[9]))
        assertEquals(Widget.TYPE_INVENTORY, w(46852).type)
        assertEquals("<cimg=3996>999", w(46853).text)
        assertTrue(w(46853).disabled)

        assertEquals((14948..14969).toList(), children(14947))
        assertEquals(Widget.TYPE_RECTANGLE, w(14948).type)
        assertEquals(53, w(14949).type)
        assertEquals("Buy", w(14952).tooltip)
        assertEquals("Buy", w(14953).text)
        assertEquals(listOf("+1", "+5", "Max"), (0 until 3).map { w(14955 + 2 * it).text })
        assertEquals(listOf("Min", "-5", "-1"), (0 until 3).map { w(14960 + 2 * it).tooltip })
        assertEquals("2", w(14966).text)
        assertTrue(w(14967).hidden)
        assertFalse(w(14950).hidden)
        assertEquals(Widget.TYPE_INVENTORY, w(14969).type)
    }

    @Test
    fun tabbedShopStandsAtTheHandlersIds() {
        assertEquals((29015..29038).toList(), children(29014))
        assertEquals("Shop - ", w(29016).text)
        assertEquals(53, w(29019).type)
        assertEquals(Widget.TYPE_RECTANGLE, w(29022).type)
        assertEquals((1..5).map { "Tab $it" }, (29023..29027).map { w(it).tooltip })
        assertEquals((1..5).map { "Tab $it" }, (29028..29032).map { w(it).text })
        assertEquals(listOf(16767602, 16759808), listOf(w(29028).textColor, w(29029).textColor))
        assertEquals(listOf(14947), children(29033))
        assertEquals(listOf(100, 263), listOf(w(29014).childXs[18], w(29014).childYs[18]))
        assertEquals(listOf(23458), children(29035))
        assertEquals(listOf(Widget.TYPE_INPUT, 340, 25), listOf(w(29037).type, w(29037).width, w(29037).height))
        assertTrue(w(29038).centerText)

        assertEquals(listOf(23459), children(23458))
        val grid = w(23459)
        assertEquals(listOf(343, 189, 200), listOf(grid.width, grid.height, grid.scrollLimit))
        assertEquals((23460..23639).toList(), grid.childIds.toList())
        assertEquals(58, w(23460 + 9).width)
        // Cell 9 is column 2, row 1 of the 49 x 55 grid; its item and label sit inside it.
        assertEquals(listOf(98, 55), listOf(grid.childXs[9], grid.childYs[9]))
        assertEquals(listOf(98 + 9, 55 + 3), listOf(grid.childXs[60 + 9], grid.childYs[60 + 9]))
        assertEquals(Widget.TYPE_INVENTORY, w(23520 + 9).type)
        assertEquals("<cimg=3996>999", w(23580 + 59).text)
    }

    @Test
    fun partyInterfaceFramesAreBuilt() {
        assertTrue(w(26909).hidden)
        assertEquals(listOf(440, 330), listOf(w(26909).width, w(26909).height))
        assertEquals((21286..21288).toList(), children(21285))
        assertEquals("Start", w(21286).tooltip)
        assertEquals("Start", w(21287).text)
        assertEquals(listOf(5 + 29, 2 + 6), listOf(w(21285).childXs[1], w(21285).childYs[1]))
        assertEquals((22422..22425).toList(), children(22421))
        assertEquals("Kick", w(22425).tooltip)
        assertEquals("Icon Panel", w(14943).text)
        assertNull(w(14946), "the icon panels end before the toolbox at 14947")
    }

    @Test
    fun optionButtonSendsItsButtonIdOnlyWhenTheOptionIsNotEnabled() {
        ConditionalCommand9600(false, 3)()
        ConditionalCommand9700(true, 1)()
        ConditionalCommand9800(false, 0)()
        assertEquals(listOf(9603, 9800), client.clickedButtons.toList())
    }
}

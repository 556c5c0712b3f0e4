/*
 * Drives the client end to end. The companion's login() opens the archives from the local update
 * server, builds fonts, the root scene and every widget, then logs in to a local game server. Each
 * test has the server send an instruction id with values, then runs client.gameCycle until the
 * client reports that id as handled, and then reads widget fields. All tests share one client and
 * one widget table, so state left by one test, such as the party widget's children, carries into
 * the next.
 */
package unnamed

import com.gallara.Client
import com.gallara.instruction.InstructionId
import com.gallara.js5.util.Js5ArchiveIndex
import com.gallara.stubs.GameServer
import com.gallara.stubs.UpdateServer
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/**
 * Logged in to the game-server stand-in with the sample cache's interfaces; each instruction is sent
 * by the stand-in and run by the client's own cycle.
 */
class InstructionDispatchTest {
    /**
     * These statics hold one cache server, one game server and one logged-in client, which are set
     * up once for the class and closed once.
     */
    companion object {
        private lateinit var cache: UpdateServer
        private lateinit var game: GameServer
        private lateinit var client: Client

        @BeforeAll
        @JvmStatic
        fun login() {
            cache = SampleServer.start()
            // Five archives are opened before the client exists, but only the first three are
            // waited for. Maps and models keep loading whenever runUntil pumps the connection
            // later.
            Js5ConfigRegistry.configsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.CONFIGS, true, false, true, false)
            Js5ConfigRegistry.interfacesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.INTERFACES, false, true, true, false)
            Js5ConfigRegistry.spritesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SPRITES, false, true, true, false)
            Js5ConfigRegistry.mapsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MAPS, true, true, true, false)
            Js5ConfigRegistry.modelsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MODELS, false, true, true, false)
            Js5CacheTest.runUntil {
                Js5ConfigRegistry.configsIndex.isLoaded && Js5ConfigRegistry.interfacesIndex.isLoaded && Js5ConfigRegistry.spritesIndex.isLoaded
            }
            client = Client()
            Client.smallFont = Font(byteArrayOf(0, 11) + "Dialog".toByteArray() + 0)
            Client.regularFont = Font(byteArrayOf(0, 13) + "Dialog".toByteArray() + 0)
            Client.scene = Client.sceneFactory.createRoot(104, 104, 25)
            Client.topLevelWorldView = Client.scene
            // Widget.define reads the interfaces and sprites archives, so it can only run after
            // the wait above has seen both loaded.
            Widget.define(Js5ConfigRegistry.interfacesIndex, arrayOf(Client.smallFont, Client.regularFont, Client.regularFont), Js5ConfigRegistry.spritesIndex)
            game = GameServer(0)
            Client.gameHost = "localhost"
            // The game server is started on port 0, and the port it actually bound is read back
            // through game.port for the client.
            Client.gamePort = game.port
            client.login("tester", "secret")
        }

        @AfterAll
        @JvmStatic
        fun stop() {
            Js5ConnectionManager.shutdown()
            cache.close()
            game.close()
        }

        private fun w(id: Int) = Widget.widgets[id]

        /** Sends the instruction from the stand-in and runs client cycles until it has run. */
        private fun run(id: Int, vararg values: Any) {
            // This is cleared first, so an earlier instruction with the same id cannot end the
            // wait below.
            client.lastInstruction = null
            game.send(id, *values)
            Js5CacheTest.runUntil {
                client.gameCycle()
                // The loop ends only when the client's last handled instruction maps back to the
                // id sent. If the instruction never runs, runUntil's time limit fails the test.
                client.lastInstruction == InstructionId.fromId(id)
            }
        }
    }

    @Test
    fun loginGivesThePlayersPositionAndTheRegionAroundItLoads() {
        assertEquals(30, client.gameState)
        assertEquals(listOf(3232, 3232, 0), listOf(client.playerX, client.playerY, client.playerPlane))
        // Login alone does not finish the region, so cycles run until regionLoaded turns true.
        Js5CacheTest.runUntil {
            client.gameCycle()
            client.regionLoaded
        }
        // 3232 shifted right by six is 50 for both coordinates, so the expected entry is 50 shl 8
        // or 50. The base x, 3184, is 48 tiles west of the player.
        assertEquals(50 shl 8 or 50, client.mapRegions[4])
        assertEquals(3184, Client.topLevelWorldView.baseX)
    }

    @Test
    fun aLoginWithoutPasswordIsRefused() {
        client.login("tester", "")
        assertEquals("Invalid username or password.", client.loginMessage)
        // With the port pointed at 1, the login cannot reach the game server and sets the
        // connection message instead.
        Client.gamePort = 1
        client.login("tester", "secret")
        assertEquals("Error connecting to server.", client.loginMessage)
        // The real port is restored so that later tests, which share this client, still connect.
        Client.gamePort = game.port
        assertFalse(Client.connecting)
    }

    @Test
    fun aButtonClickReachesTheServer() {
        // Invoking the click object sends a button, and cycles run until the server has recorded
        // button 9602.
        LeftOptionButtonClick(false, 2)()
        Js5CacheTest.runUntil {
            client.gameCycle()
            9602 in game.buttons
        }
    }

    @Test
    fun anUnknownIdIsSkippedAndAShortInstructionFailsAlone() {
        // Id 42 and a SEND_SPRITE carrying one value are sent ahead of a complete SEND_SPRITE. The
        // complete one still runs and sets widget 9020's sprite, which shows that neither earlier
        // message stopped the stream.
        game.send(42, 9002, 2555)
        game.send(InstructionId.SEND_SPRITE.uid, 9002)
        run(InstructionId.SEND_SPRITE.uid, 9020, 2555)
        assertSame(SpriteCache.getSprite(2555), w(9020).normalSprite)
    }

    @Test
    fun partyUpdatesShowTheMembersAndThisPlayersView() {
        // Instruction 1 takes a member count and then that many names. With two names, the third
        // slot's widget stays hidden.
        run(1, 2, "Alice", "Bob")
        assertFalse(w(26909).hidden)
        assertEquals(listOf("Alice", "Bob"), listOf(w(22424).text, w(22449).text))
        assertEquals(listOf(false, false, true), listOf(22421, 22446, 22473).map { w(it).hidden })
        run(2, 1, 2)
        assertFalse(w(22425).hidden)
        assertEquals(listOf(true, true, false, true), listOf(21285, 30000, 23456, 34101).map { w(it).hidden })
        // Values 0, 0 hide widget 22425 again, and a member count of 0 hides the whole party
        // widget.
        run(2, 0, 0)
        assertTrue(w(22425).hidden)
        run(1, 0)
        assertTrue(w(26909).hidden)
    }

    @Test
    fun aWidgetGoesUnderItsParentOnce() {
        val before = w(26909).childIds.size
        // The same child is attached twice at different positions. The parent's lists grow by one
        // entry only, and that entry carries the second position.
        run(3, 26909, 21285, 10, 20)
        run(3, 26909, 21285, 30, 40)
        val parent = w(26909)
        assertEquals(before + 1, parent.childIds.size)
        assertEquals(listOf(21285, 30, 40), listOf(parent.childIds.last(), parent.childXs.last(), parent.childYs.last()))
        assertSame(parent, w(21285).parentWidget)
    }

    @Test
    fun aDropdownTakesItsChoice() {
        val options = w(11005).dropdown.optionNames
        run(5, 11005, 2)
        assertEquals(2, w(11005).dropdown.defaultChoice)
        // The option names are the same array as before, so choosing does not rebuild the options.
        assertSame(options, w(11005).dropdown.optionNames)
    }

    @Test
    fun teleportListFillsTheRows() {
        // Two rows follow the count, each a number and three strings. 9074 gets the first row's
        // first string, while 9125 and 9225 get the second row's second and third.
        run(6, 0, 9007, 1, 2, 1, "Lumbridge", "Castle", "Teleport", 0, "Varrock", "Square", "Locked")
        assertEquals("Teleports", w(9002).text)
        assertEquals(listOf(16750623, 16777215), listOf(w(9006).textColor, w(9008).textColor))
        assertEquals(listOf("Lumbridge", "Square", "Locked"), listOf(w(9074).text, w(9125).text, w(9225).text))
        assertEquals(listOf(16750623, 8092539), listOf(w(9074).textColor, w(9075).textColor))
        assertEquals(70, w(9023).scrollLimit)
        run(6, 1, 9005, 0)
        assertEquals("Teleports (Edit Mode)", w(9002).text)
        assertEquals("Edit subtitles", w(9050).tooltip)
    }

    @Test
    fun simpleShopShowsPricesAFreeItemAndTheSelectedItem() {
        // Three items are priced 100, 0 and 2500. A price of 0 is shown as Free, and the total
        // 12345 is grouped with a comma.
        run(7, 0, 3996, "General", 3, 100, 0, 2500, 12345, 1, 10, 4, "Fresh from the oven", 0)
        assertEquals("Shop - General", w(63240).text)
        assertEquals(listOf("<cimg=3996> 100", "<cimg=3996>Free", "<cimg=3996> 2500"), (0 until 3).map { w(46853 + it).text })
        assertEquals(listOf(false, true), listOf(w(46774).hidden, w(46775).hidden))
        assertEquals(207, w(46771).scrollLimit)
        assertEquals("Total: <cimg=3996> 12,345", w(14968).text)
        assertEquals(listOf(449, 50), listOf(w(14948).width, w(14948).height))
        assertEquals(listOf("Bread", "Take", "4"), listOf(w(14950).text, w(14953).text, w(14966).text))
        assertEquals(11, w(14969).slotIds[0])
        // An empty shop hides its rows and the item slot and puts back the selection prompt.
        run(7, 0, 3996, "Empty", 0, 0, 0)
        assertTrue(w(46772).hidden && w(46853).hidden)
        assertEquals("Select an Item", w(14950).text)
        assertTrue(w(14969).hidden)
    }

    @Test
    fun tabbedShopListsTheContainerAndItsSearchFilters() {
        // Instruction 9 fills the container before the tabbed shop is drawn. Its ids 10, 1 and 3
        // land in the slots as 11, 2 and 4.
        run(9, 3, 10, 0, 100, 1, 1, 0, 3, 2, 50)
        assertEquals(listOf(11, 2, 4), (0 until 3).map { w(23520 + it).slotIds[0] })
        assertEquals("Bread", ShopContainerLoader.items[0]!!.itemName)
        run(8, 0, 3996, "Tabbed", 3, "Food", 2, "Food", "Coins", 0, 1, 2, 500, 0)
        assertEquals("Shop - Tabbed", w(29016).text)
        assertEquals(listOf(359, 50), listOf(w(14948).width, w(14948).height))
        assertEquals(listOf("Food", "Coins"), listOf(w(29028).text, w(29029).text))
        assertTrue(w(29030).hidden)
        assertEquals(listOf(false, false, false, true), (0 until 4).map { w(23460 + it).hidden })
        assertEquals("<cimg=3996>Free", w(23581).text)
        // The search box is the first input widget with a listener, and text fed to it filters the
        // rows immediately.
        val search = Widget.inputWidgets.first { it?.inputListener != null }!!
        search.inputListener.accept("COINS")
        // The query hides the first row, Bread, and moves the two rows it keeps to x -49.
        assertEquals(listOf(true, false, false), (0 until 3).map { w(23520 + it).hidden })
        assertEquals(listOf(-49, -49), listOf(w(23521).x, w(23522).x))
        assertTrue(w(29038).hidden)
        search.inputListener.accept("zzz")
        assertFalse(w(29038).hidden)
        assertEquals("No Items Found Matching <br> zzz", w(29038).text)
    }
}

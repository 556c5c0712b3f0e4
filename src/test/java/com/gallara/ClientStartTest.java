/*
 * Drives the loader headless against a local UpdateServer serving the sample cache. serve builds
 * the cache, deletes any named groups, starts the server and points Js5ConnectionManager's static
 * host, port and cache directory at it; stop closes both after each test. start makes a Client,
 * rewinds the loader to CONNECT and cycles it through run until a condition holds, failing after
 * 20 seconds.
 */
package com.gallara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.gallara.cache.graphics.font.FontInfo;
import com.gallara.js5.util.Js5ArchiveIndex;
import com.gallara.stubs.SampleCache;
import com.gallara.stubs.UpdateServer;

import net.runelite.api.GameState;
import unnamed.AreaDef;
import unnamed.Display;
import unnamed.GameLoader;
import unnamed.GroupLoadTracker;
import unnamed.Js5ConnectionManager;
import unnamed.LoadState;
import unnamed.PrefetchWorker;

/** The client's loader against the update-server stand-in on loopback, headless. */
class ClientStartTest {
    /**
     * JUnit gives each test a fresh directory, which holds both the source and the client's disk
     * cache.
     */
    @TempDir
    Path dir;
    /**
     * Set only by serve; stop closes it, so every test must call serve first.
     */
    UpdateServer server;

    /** Serves the sample cache less the given groups (archive/group.dat). */
    void serve(String... leftOut) throws Exception {
        File source = dir.resolve("source").toFile();
        SampleCache.build(source);
        // Files.delete throws when the path is absent, so a misspelt group fails the test.
        for (String group : leftOut) {
            Files.delete(source.toPath().resolve(group));
        }
        server = new UpdateServer(source, 0);
        Js5ConnectionManager.host = "localhost";
        Js5ConnectionManager.port = server.getPort();
        Js5ConnectionManager.cacheDir = dir.resolve("cache").toString();
    }

    @AfterEach
    void stop() throws Exception {
        Js5ConnectionManager.shutdown();
        server.close();
    }

    /** Starts a client as main does, less the window, and runs its loop until done. */
    static Client start(BooleanSupplier done) throws InterruptedException {
        Client client = new Client();
        // Static, so it is cleared, or an earlier client's image would end a wait on minimapImage
        // at once.
        Client.minimapImage = null;
        // GameLoader.state is static too; without this rewind a second client could already count
        // as being at the login screen.
        GameLoader.setState(LoadState.CONNECT);
        run(client, done);
        return client;
    }

    static void run(Client client, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, ending the loop, and names the load text the client stopped at.
                fail("stuck at: " + client.loadText);
            }
            client.cycle();
            Thread.sleep(1);
        }
    }

    static boolean atLogin() {
        return GameLoader.state == LoadState.LOGIN_SCREEN && Client.instance.gameState == GameState.LOGIN_SCREEN.getState();
    }

    @Test
    void reachesTheLoginScreenWithWhatItLoaded() throws Exception {
        serve();
        Client client = start(ClientStartTest::atLogin);
        assertEquals("Enter your Username & Password", client.loginMessage);
        assertEquals(FontInfo.initialFonts().length, Client.fontLoader.fonts.size());
        assertEquals(36, client.fancyCapsLargeFont.font.getSize());
        assertEquals(java.awt.Font.BOLD, Client.boldFont.font.getStyle());
        assertEquals(12, client.rawSprite.width);
        assertEquals(20, Client.minimapImage.width);
        assertEquals(16, client.headIconImage.height);
        // Texture 1 is built 128 × 128, so it has 16384 pixels.
        assertEquals(128 * 128, client.textureCache.getPixels(1).length);
        assertEquals(client.textureCache, Display.rasterizer.textureLoader);
        assertEquals("Market square", AreaDef.areas[0].name);
        assertNotNull(AreaDef.areas[0].icon);
    }

    static boolean pendingWrites() {
        // Peeks under the queue's lock; true while any write is still waiting.
        synchronized (PrefetchWorker.pendingQueue) {
            return PrefetchWorker.pendingQueue.peek() != null;
        }
    }

    @Test
    void aSecondStartReadsTheCacheFromDisk() throws Exception {
        serve();
        // the first run goes on until its background downloads are done and written to disk
        start(() -> atLogin() && GroupLoadTracker.computeOverallProgress() == 10000 && !pendingWrites());
        // The first connection is shut and the request log cleared, so only the second start's
        // requests are counted.
        Js5ConnectionManager.shutdown();
        server.requested.clear();
        start(ClientStartTest::atLogin);
        // only the master index (archive 255, group 255) is asked for again
        assertEquals(List.of(0xFF00FF), server.requested);
    }

    @Test
    void theSpritesStageWaitsForEachOfItsImages() throws Exception {
        // the head-icon image (sprite 3) is missing
        serve(Js5ArchiveIndex.SPRITES.getId() + "/3.dat");
        Client client = start(() -> Client.minimapImage != null);
        // start stopped as soon as the minimap image loaded; 20 more cycles show the loader never
        // leaves SPRITES without sprite 3.
        for (int i = 0; i < 20; i++) {
            client.cycle();
        }
        assertEquals(LoadState.SPRITES, GameLoader.state);
        assertNull(client.headIconImage);
    }
}

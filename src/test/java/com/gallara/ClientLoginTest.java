/*
 * Runs the client loop against a local update server serving the sample cache and a local game
 * server, reusing ClientStartTest's start and run. One test types credentials at the login screen
 * and then checks a button click and a sprite instruction; the other logs in straight from system
 * properties with loginOnStart set.
 */
package com.gallara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.gallara.instruction.InstructionId;
import com.gallara.stubs.GameServer;
import com.gallara.stubs.SampleCache;
import com.gallara.stubs.UpdateServer;

import unnamed.GameLoader;
import unnamed.Js5ConnectionManager;
import unnamed.SpriteCache;
import unnamed.Widget;

/** The client's loop from the start to the login screen, then logged in with the keys typed there. */
class ClientLoginTest {
    @Test
    void typedNameAndPasswordLogInAndTheLoopRunsTheServersInstructions() throws Exception {
        File source = Files.createTempDirectory("sample-cache").toFile();
        SampleCache.build(source);
        // Each server is given port 0, and the client is pointed at whatever getPort reports.
        try (UpdateServer cache = new UpdateServer(source, 0); GameServer game = new GameServer(0)) {
            Js5ConnectionManager.host = "localhost";
            Js5ConnectionManager.port = cache.getPort();
            Js5ConnectionManager.cacheDir = "";
            Client.gameHost = "localhost";
            Client.gamePort = game.getPort();
            Client client = ClientStartTest.start(ClientStartTest::atLogin);
            // Characters go in one at a time, so the newlines and the backspace inside the
            // password reach the client as separate key presses.
            for (char c : "tester\nsecre\bt\n".toCharArray()) {
                client.typed(c);
            }
            ClientStartTest.run(client, () -> client.gameState == 30 && client.regionLoaded);
            // 50 << 8 | 50 is 12850: 50 in the high byte and 50 in the low.
            assertEquals(50 << 8 | 50, client.mapRegions[4]);
            assertEquals("tester", client.username);
            // The sprite instruction is queued before the click, and the wait below needs both
            // that instruction handled and button 9001 recorded by the server.
            game.send(InstructionId.SEND_SPRITE.uid, 9020, 2555);
            client.clickButton(9001);
            ClientStartTest.run(client, () -> client.lastInstruction == InstructionId.SEND_SPRITE && game.buttons.contains(9001));
            assertEquals(SpriteCache.getSprite(2555), Widget.widgets[9020].normalSprite);
        } finally {
            Js5ConnectionManager.shutdown();
        }
    }

    @Test
    void loginOnStartLoadsEverythingThenLogsInAsTheSettingsSay() throws Exception {
        File source = Files.createTempDirectory("sample-cache").toFile();
        SampleCache.build(source);
        try (UpdateServer cache = new UpdateServer(source, 0); GameServer game = new GameServer(0)) {
            Js5ConnectionManager.port = cache.getPort();
            Js5ConnectionManager.cacheDir = "";
            Client.gamePort = game.getPort();
            GameLoader.loginOnStart = true;
            System.setProperty("client.username", "starter");
            System.setProperty("client.password", "secret");
            // The condition reads Client.instance because the local client is not assigned until
            // start returns.
            Client client = ClientStartTest.start(() -> Client.instance.gameState == 30 && Client.instance.regionLoaded);
            assertEquals("starter", client.username);
        } finally {
            // loginOnStart and the properties are static and JVM-wide, so they are reset for the
            // other tests.
            GameLoader.loginOnStart = false;
            System.clearProperty("client.username");
            System.clearProperty("client.password");
            Js5ConnectionManager.shutdown();
        }
    }
}

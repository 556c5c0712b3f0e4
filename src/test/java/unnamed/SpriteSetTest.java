package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.gallara.js5.util.Js5ArchiveIndex;
import com.gallara.stubs.UpdateServer;

/** Sprite set 1 of the sample cache, served over loopback (SampleSpriteSet). */
class SpriteSetTest {
    static UpdateServer server;

    @BeforeAll
    static void serve() throws Exception {
        server = SampleServer.start();
        Js5ConfigRegistry.spriteSetsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SPRITE_SETS, false, true, true, false);
        // The index is loaded before loadSpriteSet is called directly.
        Js5CacheTest.runUntil(() -> Js5ConfigRegistry.spriteSetsIndex.isLoaded());
    }

    @AfterAll
    static void stop() throws Exception {
        Js5ConnectionManager.shutdown();
        server.close();
    }

    @Test
    void aSpriteSetDecodesIntoItsFramesOffsetsAndAlpha() {
        SpriteSet set = SpriteSet.loadSpriteSet(1);
        // A second load returns the cached set, not a new decode.
        assertSame(set, SpriteSet.loadSpriteSet(1));
        assertEquals(3, set.sprites.length);
        ImageBuffer rows = set.sprites[0];
        assertEquals(3, rows.width);
        assertEquals(2, rows.height);
        assertEquals(1, rows.drawOffsetX);
        assertEquals(2, rows.drawOffsetY);
        // index 2's stored colour 0 became 1, so it is not blank
        assertArrayEquals(new int[] {0, 0xFF0000, 1, 0xFF0000, 0xFF0000, 0}, rows.pixels);
        assertNull(rows.alpha);
        // read column by column, kept row by row; the alpha plane likewise
        ImageBuffer columns = set.sprites[1];
        // Stored column by column, so the pixels are transposed into rows.
        assertArrayEquals(new int[] {0xFF0000, 1, 0xFF0000, 0}, columns.pixels);
        // Alpha bytes are signed: 0xFF reads -1 and 0x80 reads -128.
        assertArrayEquals(new int[] {-1, -1, -128, -1}, columns.alpha);
        // an alpha plane of 0xFF only is not kept
        ImageBuffer opaque = set.sprites[2];
        // Offsets are kept per sprite: 7, 5 here against 1, 2 for the first.
        assertEquals(7, opaque.drawOffsetX);
        assertEquals(5, opaque.drawOffsetY);
        assertArrayEquals(new int[] {0xFF0000}, opaque.pixels);
        assertNull(opaque.alpha);
    }
}

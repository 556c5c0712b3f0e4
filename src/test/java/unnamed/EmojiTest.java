/*
 * Exercises EmojiImage decoding, scaling, masked blending and error handling on PNG files written
 * to a temporary directory, along with EmojiData's case-insensitive lookup and bulk loading.
 * Images load at their own size or scaled to a requested size, and a file that cannot be decoded
 * yields a blank one-pixel image.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.gallara.model.EmojiData;

class EmojiTest {
    /**
     * JUnit gives each test a fresh temporary directory and deletes it afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void anEmojiImageDecodesFromAFileAndScalesToTheSizeAsked() throws Exception {
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB);
        // Only pixel (1, 0) is opaque red, so in the row-major raster it sits at index 1.
        image.setRGB(1, 0, 0xFFFF0000);
        File file = new File(dir.toFile(), "e.png");
        ImageIO.write(image, "png", file);

        EmojiImage own = new EmojiImage(file);
        // With no size asked for, the image keeps its original 4 by 2 size and its right clip edge
        // is the width.
        assertTrue(own.hasOriginalSize());
        assertEquals(4, own.rasterWidth);
        assertEquals(2, own.rasterHeight);
        assertEquals(4, own.clipRight);
        assertEquals(0xFFFF0000, own.rasterPixels[1]);
        assertEquals(0, own.rasterPixels[0]);

        // Scaled to 8 by 6, the raster holds 8 * 6 = 48 pixels.
        EmojiImage scaled = new EmojiImage(file, 8, 6);
        assertEquals(8, scaled.rasterWidth);
        assertEquals(6, scaled.rasterHeight);
        assertEquals(48, scaled.rasterPixels.length);
        // a copy's request is measured against the current size: 4 * 4 / 8 = 2 wide, 2 * 3 / 6 = 1 high
        EmojiImage copy = scaled.scaledCopy(4, 3);
        assertEquals(2, copy.rasterWidth);
        assertEquals(1, copy.rasterHeight);
    }

    @Test
    void aCopyOfAShrunkImageAtItsOwnOrOriginalSizeIsScaledNotCropped() throws Exception {
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB);
        // Only the right half is red, so after shrinking to 2 by 1 the right pixel, index 1, is
        // red.
        for (int x = 2; x < 4; x++) {
            image.setRGB(x, 0, 0xFFFF0000);
            image.setRGB(x, 1, 0xFFFF0000);
        }
        File file = new File(dir.toFile(), "half.png");
        ImageIO.write(image, "png", file);
        EmojiImage shrunk = new EmojiImage(file, 2, 1);
        assertEquals(0xFFFF0000, shrunk.rasterPixels[1]);
        // A copy at 0 by 0 and one at the original 4 by 2 both match the shrunk raster, so copies
        // rescale the current pixels rather than crop them.
        assertArrayEquals(shrunk.rasterPixels, shrunk.scaledCopy(0, 0).rasterPixels);
        assertArrayEquals(shrunk.rasterPixels, shrunk.scaledCopy(4, 2).rasterPixels);
    }

    @Test
    void blendMaskedSkipsAMaskedPixelInTheSourceToo() {
        int[] source = {0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004};
        int[] destination = new int[4];
        // Mask byte 1 at the first position skips that pixel, so destination[0] keeps its 0 while
        // the other three are copied.
        new EmojiImage((java.awt.Image) null).blendMasked(source, 2, new byte[] {1, 0, 0, 0}, 2, destination, 0, 0, 0, 0, 0);
        assertArrayEquals(new int[] {0, 0xFF000002, 0xFF000003, 0xFF000004}, destination);
    }

    @Test
    void aFileThatIsNoImageGivesABlankOnePixelImage() throws Exception {
        File file = new File(dir.toFile(), "broken.png");
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        // Three bytes are no PNG, so the result is one transparent pixel without an original size,
        // whatever size was asked for.
        EmojiImage blank = new EmojiImage(file, 8, 8);
        assertFalse(blank.hasOriginalSize());
        assertEquals(1, blank.rasterWidth);
        assertEquals(0, blank.rasterPixels[0]);
    }

    @Test
    void findByNameIgnoresCaseAndGivesNullForAnUnknownName() {
        // Lookup ignores case, and an unknown or null name gives null.
        assertSame(EmojiData.PEPE_EVIL_THINK, EmojiData.findByName("pepeevilTHINK"));
        assertSame(EmojiData.KEKW, EmojiData.findByName("KEKW"));
        assertNull(EmojiData.findByName("nosuch"));
        assertNull(EmojiData.findByName(null));
    }

    @Test
    void loadAllDecodesEveryEmojiFromItsPlaceholderByName() {
        EmojiData.loadAll();
        // loadAll caches every constant under its name, each at its original size.
        assertEquals(EmojiData.values().length, EmojiData.getCached().size());
        for (EmojiData emoji : EmojiData.values()) {
            assertTrue(EmojiData.getCached().get(emoji.getName()).hasOriginalSize(), emoji.getName());
        }
    }
}

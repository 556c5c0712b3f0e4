package unnamed;

import java.awt.image.BufferedImage;

/**
 * A palette sprite: {@code pixels} are palette indices row by row, index 0 is transparent, and
 * {@code alpha} (when set) holds one signed alpha byte per pixel. Offsets place it in its canvas; the
 * paddings are what is left of the canvas right and below it.
 */
public class RawSprite {
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int paddingRight;
    public int paddingBottom;
    public int[] palette;
    public byte[] pixels;
    public int[] alpha;

    /** The first frame of file {@code file} of sprite group {@code group} (SPRITES archive); null while it is not there. */
    public static RawSprite load(int group, int file) {
        return decode(Js5ConfigRegistry.spritesIndex.getFile(group, file), 0);
    }

    /** Frame {@code frame} of a sprite file (SpriteSheet's format); null for null data. */
    static RawSprite decode(byte[] data, int frame) {
        if (data == null) {
            return null;
        }
        // Decoding fills SpriteSheet's static fields, which the lines below read; frame must be
        // within the sheet.
        SpriteSheet.decode(data);
        RawSprite sprite = new RawSprite();
        sprite.offsetX = SpriteSheet.offsetX[frame];
        sprite.offsetY = SpriteSheet.offsetY[frame];
        sprite.width = SpriteSheet.widths[frame];
        sprite.height = SpriteSheet.heights[frame];
        // A canvas 32 wide with a frame 20 wide at offsetX 4 gives paddingRight 32 - 20 - 4 = 8.
        sprite.paddingRight = SpriteSheet.width - sprite.width - sprite.offsetX;
        sprite.paddingBottom = SpriteSheet.height - sprite.height - sprite.offsetY;
        sprite.palette = SpriteSheet.palette;
        sprite.pixels = SpriteSheet.pixels[frame];
        return sprite;
    }

    /** The colour of pixel i, 0 where transparent. */
    int colorAt(int i) {
        // & 0xFF turns the signed byte into 0..255; any palette entry equal to 0 counts as
        // transparent, not just index 0.
        return palette[pixels[i] & 0xFF];
    }

    public BufferedImage toBufferedImage() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < pixels.length; i++) {
            int color = colorAt(i);
            if (color != 0) {
                // With no alpha array every drawn pixel is fully opaque (0xFF).
                int a = alpha == null ? 0xFF : alpha[i] & 0xFF;
                // i % width and i / width recover column and row from the row-major index.
                image.setRGB(i % width, i / width, a << 24 | color);
            }
        }
        return image;
    }

    /** Draws onto the {@link Raster} target with its top-left canvas corner at x, y. */
    public void drawAt(int x, int y) {
        for (int i = 0; i < pixels.length; i++) {
            int color = colorAt(i);
            if (color != 0) {
                Raster.plot(x + offsetX + i % width, y + offsetY + i / width, color,
                        alpha == null ? 256 : (alpha[i] & 0xFF) + 1);
            }
        }
    }
}

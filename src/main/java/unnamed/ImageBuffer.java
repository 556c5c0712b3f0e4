package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * An image as 0xRRGGBB pixels, row by row; a pixel of 0 is blank (not drawn). {@code alpha}, when set,
 * holds one signed alpha byte per pixel (-1 = opaque). Drawing goes to the {@link Raster} target, at the
 * position plus {@code drawOffsetX/Y}.
 */
public class ImageBuffer {
    public int width;
    public int height;
    public int[] pixels;
    public int drawOffsetX;
    public int drawOffsetY;
    public int[] alpha;
    private BufferedImage view;
    private int[] viewPixels;

    public ImageBuffer(int width, int height) {
        // Every pixel starts as 0, which is blank, so nothing draws until pixels are set.
        this(width, height, 0, 0, new int[width * height]);
    }

    public ImageBuffer(int width, int height, int drawOffsetX, int drawOffsetY, int[] pixels) {
        this.width = width;
        this.height = height;
        this.drawOffsetX = drawOffsetX;
        this.drawOffsetY = drawOffsetY;
        // The array is kept, not copied, and its length must be width times height for the index
        // maths.
        this.pixels = pixels;
    }

    /** Fully transparent pixels become blank; the colour of the others is kept. */
    public ImageBuffer(BufferedImage image) {
        this(image.getWidth(), image.getHeight());
        // getRGB gives ARGB ints in the default sRGB model, with alpha in the top byte.
        image.getRGB(0, 0, width, height, pixels, 0, width);
        for (int i = 0; i < pixels.length; i++) {
            // Example: 0x80FF0000 becomes 0xFF0000, so partial alpha turns opaque; opaque black
            // becomes 0 and is therefore blank.
            pixels[i] = pixels[i] >>> 24 == 0 ? 0 : pixels[i] & 0xFFFFFF;
        }
    }

    /** The classpath image {@code name + ".png"} (through {@link Resources}); throws when it is missing. */
    public ImageBuffer(String name) throws IOException {
        this(readImage(name + ".png"));
    }

    /** Frame {@code id} of the sprite file of the group named {@code group} (its file named ""); throws when it is missing. */
    public ImageBuffer(Archive archive, String group, int id) {
        this(RawSprite.decode(archive.getConfigData(group, ""), id));
    }

    private ImageBuffer(RawSprite sprite) {
        this(sprite.toBufferedImage());
        // Set after the image is read, replacing the 0, 0 that the BufferedImage constructor
        // leaves.
        drawOffsetX = sprite.offsetX;
        drawOffsetY = sprite.offsetY;
    }

    /** The first frame of file {@code file} of sprite group {@code group}; null while it is not there. */
    public static ImageBuffer load(int group, int file) {
        RawSprite sprite = RawSprite.load(group, file);
        return sprite == null ? null : new ImageBuffer(sprite);
    }

    private static BufferedImage readImage(String resource) throws IOException {
        try (InputStream in = Resources.loader.getResource(resource).openStream()) {
            // ImageIO.read returns null for data no reader knows, and the constructor then fails
            // on it.
            return ImageIO.read(in);
        }
    }

    /** An AWT image over {@code pixels}; drawing on it changes them. */
    public BufferedImage image() {
        // On first use viewPixels is null, so the test stops before view is read; a swapped array,
        // as rotate90 makes, forces a rebuild.
        if (viewPixels != pixels || view.getWidth() != width) {
            viewPixels = pixels;
            // A 24-bit model with no alpha mask: the top byte of each pixel is ignored.
            DirectColorModel model = new DirectColorModel(24, 0xFF0000, 0xFF00, 0xFF);
            // DataBufferInt wraps the array without copying, so drawing on the image writes into
            // pixels.
            DataBufferInt data = new DataBufferInt(pixels, pixels.length);
            view = new BufferedImage(model, java.awt.image.Raster.createPackedRaster(data, width, height, width,
                    model.getMasks(), null), false, null);
        }
        return view;
    }

    public Graphics2D createGraphics() {
        return image().createGraphics();
    }

    public void draw(int x, int y) {
        drawTransparent(x, y, 256);
    }

    /** Draws at the given opacity (0..256), times the per-pixel alpha when there is one. */
    public void drawTransparent(int x, int y, int opacity) {
        x += drawOffsetX;
        y += drawOffsetY;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) {
                // Example: opacity 256 with alpha byte -1 gives 256; alpha byte 127 gives 256 *
                // 128 >> 8 = 128.
                int a = alpha == null ? opacity : opacity * ((alpha[i] & 0xFF) + 1) >> 8;
                Raster.plot(x + i % width, y + i / width, pixels[i], a);
            }
        }
    }

    /** Draws with each colour channel scaled by the tint's channel (0xFFFFFF leaves it as it is). */
    public void drawTinted(int x, int y, int rgb) {
        x += drawOffsetX;
        y += drawOffsetY;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (p != 0) {
                // Example: channel 200 with tint 255 gives 200 * 256 >> 8 = 200; with tint 127 it
                // gives 100.
                int r = (p >> 16 & 0xFF) * ((rgb >> 16 & 0xFF) + 1) >> 8;
                int g = (p >> 8 & 0xFF) * ((rgb >> 8 & 0xFF) + 1) >> 8;
                int b = (p & 0xFF) * ((rgb & 0xFF) + 1) >> 8;
                Raster.plot(x + i % width, y + i / width, r << 16 | g << 8 | b, 256);
            }
        }
    }

    /** Flips the image left to right, in place. */
    public void mirror() {
        for (int y = 0; y < height; y++) {
            // width / 2 leaves the middle column of an odd width in place.
            for (int x = 0; x < width / 2; x++) {
                swap(pixels, x + y * width, width - 1 - x + y * width);
                if (alpha != null) {
                    swap(alpha, x + y * width, width - 1 - x + y * width);
                }
            }
        }
    }

    /** Turns the image a quarter turn clockwise, in place: width and height swap. */
    public void rotate90() {
        // turned reads the old width and height, so the swap has to come after both arrays are
        // turned.
        pixels = turned(pixels);
        if (alpha != null) {
            alpha = turned(alpha);
        }
        int w = width;
        width = height;
        height = w;
    }

    private int[] turned(int[] from) {
        int[] to = new int[from.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Example: in an image 3 wide and 2 high, pixel 0,0 moves to index 1, the top
                // right of the 2-wide result.
                to[(height - 1 - y) + x * height] = from[x + y * width];
            }
        }
        return to;
    }

    private static void swap(int[] a, int i, int j) {
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
}

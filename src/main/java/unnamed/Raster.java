package unnamed;

/**
 * The 2D drawing target: the pixels of one ImageBuffer (0xRRGGBB) and a clip rectangle inside it,
 * left/top inclusive, right/bottom exclusive. ImageBuffer, RawSprite and Font draw through it.
 */
public class Raster {
    public static ImageBuffer target;
    public static int[] pixels;
    public static int width;
    public static int height;
    public static int clipLeft;
    public static int clipTop;
    public static int clipRight;
    public static int clipBottom;

    public static void setTarget(ImageBuffer image) {
        target = image;
        pixels = image.pixels;
        width = image.width;
        height = image.height;
        // Resets the clip to the whole image, so a clip set for an earlier target never carries
        // over.
        setClip(0, 0, width, height);
    }

    public static void setClip(int left, int top, int right, int bottom) {
        clipLeft = Math.max(left, 0);
        clipTop = Math.max(top, 0);
        clipRight = Math.min(right, width);
        clipBottom = Math.min(bottom, height);
    }

    /** Narrows the clip to its overlap with the given rectangle. */
    public static void restrictClip(int left, int top, int right, int bottom) {
        // Rectangles that miss give right <= left or bottom <= top, an empty clip that draws
        // nothing.
        setClip(Math.max(left, clipLeft), Math.max(top, clipTop), Math.min(right, clipRight), Math.min(bottom, clipBottom));
    }

    public static void fillRect(int x, int y, int w, int h, int rgb) {
        // Clipped on every call; a zero or negative w or h draws nothing.
        for (int py = Math.max(y, clipTop); py < Math.min(y + h, clipBottom); py++) {
            for (int px = Math.max(x, clipLeft); px < Math.min(x + w, clipRight); px++) {
                // Row-major: pixel (px, py) sits at px + py * width.
                pixels[px + py * width] = rgb;
            }
        }
    }

    /** Puts one pixel inside the clip, blended over the old one by alpha (0..256, 256 = opaque). */
    static void plot(int x, int y, int rgb, int alpha) {
        if (x < clipLeft || x >= clipRight || y < clipTop || y >= clipBottom) {
            return;
        }
        int i = x + y * width;
        int old = pixels[i];
        if (alpha >= 256) {
            pixels[i] = rgb;
        } else {
            // The 0xFF00FF mask blends red and blue in one multiply, and >> 8 divides by 256;
            // alpha 128 turns 0xFF0000 over black into 0x7F0000.
            int rb = ((rgb & 0xFF00FF) * alpha + (old & 0xFF00FF) * (256 - alpha)) >> 8 & 0xFF00FF;
            int g = ((rgb & 0xFF00) * alpha + (old & 0xFF00) * (256 - alpha)) >> 8 & 0xFF00;
            pixels[i] = rb | g;
        }
    }
}

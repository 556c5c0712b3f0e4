package unnamed;

import net.runelite.rs.api.RSTexture;

/**
 * One texture: a square of {@code size} pixels built from sprites of the SPRITES archive.
 * Record (file id = texture id in group 0 of the TEXTURES archive; the sample
 * cache writes the same): u16 spriteSize, u8 transparent (1 = the texture has see-through
 * pixels, where no sprite has a colour: 0), u8 count, count × u16 sprite ids (drawn in
 * order, later ones over earlier ones), u8 animation (rows scrolled down per step, 0 = still).
 */
public class Texture extends SceneNode implements RSTexture {
    public int spriteSize;
    public boolean transparent;
    public int[] fileIds;
    public int animation;
    public int[] pixels;
    public boolean used;
    private int size;

    public Texture(ByteStream stream) {
        spriteSize = stream.readUnsignedShort();
        transparent = stream.readUnsignedByte() == 1;
        fileIds = new int[stream.readUnsignedByte()];
        for (int i = 0; i < fileIds.length; i++) {
            fileIds[i] = stream.readUnsignedShort();
        }
        animation = stream.readUnsignedByte();
    }

    /**
     * Builds {@code pixels}, size × size, each sprite scaled to fit; colours are raised to the power
     * brightness (per channel, as fractions of 255, kept above 0). False while a sprite is not there.
     */
    public boolean load(double brightness, int size, Archive spriteArchive) {
        RawSprite[] sprites = new RawSprite[fileIds.length];
        for (int i = 0; i < fileIds.length; i++) {
            // Any missing sprite ends the load at once and leaves pixels and size as they were.
            sprites[i] = RawSprite.decode(spriteArchive.loadFileAuto(fileIds[i]), 0);
            if (sprites[i] == null) {
                return false;
            }
        }
        // The texture is built in a new array and stored only after every sprite is drawn, so a
        // reader never sees a half-built texture.
        int[] built = new int[size * size];
        for (RawSprite sprite : sprites) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Nearest-neighbour sampling: column x × width / size and row y × height /
                    // size. With size 64 and a 128-wide sprite, every second column is read.
                    int index = sprite.pixels[x * sprite.width / size + y * sprite.height / size * sprite.width] & 0xFF;
                    // Palette index 0 is see-through, so earlier sprites show through at that
                    // spot.
                    if (index != 0) {
                        built[x + y * size] = brighten(sprite.palette[index], brightness);
                    }
                }
            }
        }
        // size is kept for animate, which needs the row length.
        this.size = size;
        pixels = built;
        return true;
    }

    private static int brighten(int rgb, double brightness) {
        int color = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            // Each channel is a fraction under 1 raised to brightness. Brightness above 1 darkens
            // and below 1 lightens; channel 128 with brightness 0.5 gives 180.
            int c = (int) (Math.pow((rgb >> shift & 0xFF) / 255.0, brightness) * 255.0);
            // Each channel is at least 1, so a drawn pixel is never 0. The value 0 stays reserved
            // for see-through pixels.
            color |= Math.max(c, 1) << shift;
        }
        return color;
    }

    public void reset() {
        // After this, animate does nothing until the next load rebuilds pixels.
        pixels = null;
    }

    /** Scrolls the pixels down by animation × step rows (wrapping round). */
    public void animate(int step) {
        if (pixels == null) {
            return;
        }
        // floorMod keeps the shift in 0..size-1, even for a negative step.
        int rows = Math.floorMod(animation * step, size);
        int[] moved = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Moving index i by rows × size shifts whole rows down, and the modulo wraps the
            // bottom rows to the top. With size 4 and rows 1, row 3 becomes row 0.
            moved[(i + rows * size) % pixels.length] = pixels[i];
        }
        pixels = moved;
    }
}

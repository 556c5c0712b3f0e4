package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's sprites by id: sprite id n is the first frame of group n, file 0, of the sprite
 * archive (ImageBuffer.load), kept once loaded. get and lookup are the same lookup as getSprite.
 */
public class SpriteCache {
    private static final Map<Integer, ImageBuffer> sprites = new HashMap<>();

    /**
     * Null while the sprite is not available; nothing is kept then, so a later call tries again.
     */
    public static ImageBuffer getSprite(int id) {
        // Entries are never removed, so each loaded sprite stays for the life of the class.
        ImageBuffer sprite = sprites.get(id);
        if (sprite == null) {
            sprite = ImageBuffer.load(id, 0);
            // A null result is not stored, so a sprite that is missing is looked up again on every
            // call until it loads.
            if (sprite != null) {
                sprites.put(id, sprite);
            }
        }
        return sprite;
    }

    public static ImageBuffer get(int id) {
        return getSprite(id);
    }

    public static ImageBuffer lookup(int id) {
        return getSprite(id);
    }
}

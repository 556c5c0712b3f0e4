package unnamed;

/**
 * Text helpers.
 */
public class TextUtils {
    /**
     * A stable hash of a name, used in cache keys: each character folded in as hash * 31 + c.
     */
    public static long hashName(String name) {
        long hash = 0;
        for (int i = 0; i < name.length(); i++) {
            // Long arithmetic wraps on overflow without error. Empty text gives 0; "ab" gives 97 ×
            // 31 + 98 = 3105.
            hash = hash * 31 + name.charAt(i);
        }
        return hash;
    }
}

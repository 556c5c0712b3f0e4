package unnamed;

/**
 * Where the client's classpath resources (extra_npcs.json, extra_items.json, named images) come from.
 */
public class Resources {
    /**
     * The loader that loaded this class; resource lookups go through it.
     */
    public static ClassLoader loader = Resources.class.getClassLoader();
}

package unnamed;

/**
 * Options for building a definition's model (Widget calls them its override): model ids replacing
 * the definition's own, a value mixed into the model cache key, and whether a type-6 widget model
 * is the player's.
 */
public class ModelOptions {
    /**
     * Fields start at Java defaults: modelIds null, hash 0 and usePlayerModel false.
     */
    public int[] modelIds;
    public long hash;
    public boolean usePlayerModel;
}

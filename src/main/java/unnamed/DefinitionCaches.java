package unnamed;

/**
 * Static caches, shared by every caller for the life of the class.
 */
public class DefinitionCaches {

	/** Keyframe animations (KeyframeAnimation) by id. */
	public static ObjectCache animationCache = new ObjectCache(100);
}

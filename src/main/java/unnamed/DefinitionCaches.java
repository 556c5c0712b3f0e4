package unnamed;

public class DefinitionCaches {

	/** Keyframe animations (ModelData2) by id. */
	public static ObjectCache animationCache = new ObjectCache(100);
}

package unnamed;

/**
 * Anything the scene holds on a tile and shows as a model: a lit model itself, a ground item stack or
 * a location with an animation. A node, so ground item stacks can stand in a tile's list.
 */
public abstract class SceneObject extends SceneNode {

    /** The model this object shows now; null while its model data is not loaded. */
    public abstract Model getVariant();
}

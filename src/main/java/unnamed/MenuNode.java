package unnamed;

/**
 * The node a menu entry is kept in.
 */
public class MenuNode extends SceneNode {
}

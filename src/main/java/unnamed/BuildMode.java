package unnamed;

/**
 * How a world view's scene is built.
 */
public enum BuildMode {
    /**
     * The only constant, so every BuildMode value is DEFAULT.
     */
    DEFAULT
}

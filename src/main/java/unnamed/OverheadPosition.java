package unnamed;

/**
 * Where the renderer last put an actor's overhead point on the screen, relative to the viewport;
 * screenX -1 when it is not on screen (the renderer stand-in never puts one there).
 */
public class OverheadPosition {
    public int screenX = -1;
    /**
     * Both start at -1, so a fresh position reads as off screen.
     */
    public int screenY = -1;
}

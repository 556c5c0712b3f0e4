package unnamed;

/**
 * The live mouse position over the client canvas, kept up to date by the client window's mouse
 * listener.
 */
public class MouseState {
    /**
     * Static, so the whole client shares one position; both coordinates start at 0.
     */
    public static int mouseX;
    public static int mouseY;
}

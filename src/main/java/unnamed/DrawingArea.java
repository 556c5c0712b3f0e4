package unnamed;

/**
 * A drawing area over a pixel buffer: {@code rasterPixels}, {@code rasterWidth} × {@code
 * rasterHeight}, row by row, and a clip rectangle in it (left/top inclusive, right/bottom exclusive).
 * Subclasses point it at their own buffer and redraw that buffer on {@link #refresh}.
 */
public abstract class DrawingArea {
    public int clipTop;
    public int clipLeft;
    public int clipRight;
    public int clipBottom;
    public int rasterWidth;
    public int rasterHeight;
    public int[] rasterPixels;

    /**
     * Called after drawing into rasterPixels, where (x, y) is at y × rasterWidth + x.
     */
    public abstract void refresh();
}

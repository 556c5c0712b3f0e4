package unnamed;

/**
 * The faces of one tile that is not a plain quad: vertex indices of each face's three corners, their
 * colours (0xRRGGBB; 12345678 in faceColorA = not drawn) and texture ids (null or -1 = untextured).
 * The statics hold the vertices of the model being drawn, set by whoever projects it before
 * FaceRasterizer.drawFaces: screen position and depth (Display.toDepth), and view-space position
 * (texture coordinates).
 */
public class TileModel {
    /**
     * faceA, faceB and faceC run in parallel: entry i of each is one corner of face i, an index
     * into the static vertex arrays.
     */
    public int[] faceA;
    public int[] faceB;
    public int[] faceC;
    public int[] faceTextures;
    public boolean flat;
    public int[] faceColorA;
    public int[] faceColorB;
    public int[] faceColorC;

    /**
     * These are static, so they hold one model's vertices at a time and must be set again before
     * each drawFaces.
     */
    public static int[] screenX;
    public static int[] screenY;
    public static float[] screenDepth;
    public static int[] viewX;
    public static int[] viewY;
    public static int[] viewZ;
}

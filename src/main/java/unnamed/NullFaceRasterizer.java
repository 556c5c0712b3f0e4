/*
 * Rasterizer whose draw and three abstract face methods have empty bodies and whose project
 * returns an empty array; the constructor ignores its context. The inherited drawQuad and
 * drawFaces still draw.
 */
package unnamed;

import net.runelite.api.Renderable;

public class NullFaceRasterizer extends FaceRasterizer {
    public NullFaceRasterizer(RenderContext context) {
    }

    @Override
    public void drawFace(SceneObject object, int orientation, int x, int y, int z, long hash) {
    }

    @Override
    public void drawTexturedFace(WorldScene scene, TilePaint paint, int plane, int tileX, int tileY) {
    }

    @Override
    public void drawFaceList(WorldScene scene, TileModel model, int tileX, int tileY) {
    }

    public float[] project(float x, float y, float z) {
        return new float[0];
    }

    @Override
    public void draw(Renderable renderable, int orientation, int x, int y, int z, long hash) {
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A square tile drawn by the inherited drawQuad: screen corners centre + (-20, 20), (20, 20), (20, -20),
 * (-20, -20), the first and last at z 1024, the others at z 512.
 */
class FaceRasterizerTest {
    /**
     * A corner colour that marks the tile as not to be drawn.
     */
    static final int NOT_DRAWN = 12345678;
    final FaceRasterizer rasterizer = new NullFaceRasterizer(null);
    final WorldScene scene = new WorldScene(0, 1, 1, 1, 1, BuildMode.DEFAULT, new int[1][2][2]);
    final int cx = Viewport.getCenterX();
    final int cy = Viewport.getCenterY();

    @BeforeEach
    void target() {
        // Sized so that every centre-relative pixel the tests read stays inside the buffer.
        Raster.setTarget(new ImageBuffer(Viewport.getMaxX() + 1, 2 * cy));
    }

    void draw(TilePaint paint, int mouseX, int mouseY) {
        scene.mouseX = cx + mouseX;
        scene.mouseY = cy + mouseY;
        rasterizer.drawQuad(scene, paint, 5, 7, -40, 20, 20, -40, 40, 20, -20, -40, 1024, 512, 512, 1024);
    }

    int pixel(int x, int y) {
        return Raster.pixels[cx + x + (cy + y) * Raster.width];
    }

    @Test
    void aTileUnderTheMouseIsRecordedWithItsDepthAndDrawn() {
        draw(new TilePaint(0x00FF00, 0x0000FF, 0xFF0000, 0xFFFFFF, -1, false), -10, 10);
        assertEquals(5, scene.hoveredTileX);
        assertEquals(7, scene.hoveredTileY);
        // weights 1/4 and 1/4 towards the corners at depth 1/512, from corner 0 at 1/1024
        assertEquals(1.25f / 1024, scene.hoveredDepth, 1e-7f);
        // each triangle in its first corner's colour: south-west (0, 1, 3), north-east (2, 3, 1)
        assertEquals(0x00FF00, pixel(-10, 10));
        assertEquals(0xFF0000, pixel(10, -10));
        // (30, 0) lies outside the square, so it stays unpainted.
        assertEquals(0, pixel(30, 0));
    }

    @Test
    void aTileMarkedNotDrawnIsSkippedAndATileAwayFromTheMouseLeavesTheHover() {
        // Corners 0 and 2 start the two triangles, so marking both skips the whole tile. The mouse
        // at (60, 0) is off the tile.
        draw(new TilePaint(NOT_DRAWN, 0, NOT_DRAWN, 0, -1, false), 60, 0);
        assertEquals(-1, scene.hoveredTileX);
        assertEquals(0, Arrays.stream(Raster.pixels).filter(p -> p != 0).count());
    }

    @Test
    void aTileFacingAwayIsNeitherDrawnNorHovered() {
        scene.mouseX = cx;
        // The mouse is inside the square, so the hover must be refused because of the facing
        // alone.
        scene.mouseY = cy;
        // the corners mirrored left to right run the other way round
        rasterizer.drawQuad(scene, new TilePaint(1, 1, 1, 1, -1, false), 5, 7, 40, -20, -20, 40, 40, 20, -20, -40, 1024, 512, 512, 1024);
        assertEquals(-1, scene.hoveredTileX);
        assertEquals(0, Arrays.stream(Raster.pixels).filter(p -> p != 0).count());
    }
}

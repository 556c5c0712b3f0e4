/*
 * Draws terrain tiles as screen triangles and records which tile lies under the mouse. drawQuad
 * projects a quad's four view-space corners itself and splits the quad into two triangles.
 * drawFaces instead reads vertices that were already projected into TileModel's shared static
 * arrays. Both set shared rasterizer state (alpha, clipEdges) before each Display draw call. Both
 * write hover results into the WorldScene passed in.
 */
package unnamed;

import com.gallara.Client;

import net.runelite.rs.api.RSProjection;

public abstract class FaceRasterizer implements RSProjection {
    /**
     * Returns a new empty array for any input; no projection is computed here.
     */
    public int[] projectPoint(int x, int y, int z) {
        return new int[0];
    }

    public abstract void drawFace(SceneObject object, int orientation, int x, int y, int z, long hash);

    public abstract void drawTexturedFace(WorldScene scene, TilePaint paint, int plane, int tileX, int tileY);

    public abstract void drawFaceList(WorldScene scene, TileModel model, int tileX, int tileY);

    /**
     * Corners 0–3 arrive as view-space x, y and depth z. Each z is a divisor, so a zero z throws
     * ArithmeticException. Triangle 2-3-1 takes the paint's ne, nw and se colors; triangle 0-1-3
     * takes its sw, se and nw colors.
     */
    public void drawQuad(WorldScene scene, TilePaint paint, int tileX, int tileY, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
        // Perspective projection with integer division: with center x 256, zoom 512, x0 100 and z0
        // 400, screenX0 = 256 + 51200 / 400 = 384.
        int screenX0 = Viewport.getCenterX() + x0 * Viewport.get3dZoom() / z0;
        int screenY0 = Viewport.getCenterY() + y0 * Viewport.get3dZoom() / z0;
        int screenX1 = Viewport.getCenterX() + x1 * Viewport.get3dZoom() / z1;
        int screenY1 = Viewport.getCenterY() + y1 * Viewport.get3dZoom() / z1;
        int screenX2 = Viewport.getCenterX() + x2 * Viewport.get3dZoom() / z2;
        int screenY2 = Viewport.getCenterY() + y2 * Viewport.get3dZoom() / z2;
        int screenX3 = Viewport.getCenterX() + x3 * Viewport.get3dZoom() / z3;
        int screenY3 = Viewport.getCenterY() + y3 * Viewport.get3dZoom() / z3;
        // Float depths feed the rasterizer and hover depth interpolation, while the integer corner
        // values are passed on for texture mapping.
        float depth0 = Display.toDepth(z0);
        float depth1 = Display.toDepth(z1);
        float depth2 = Display.toDepth(z2);
        float depth3 = Display.toDepth(z3);
        // Set once for the whole quad, so both triangles draw with alpha 0 whatever an earlier
        // draw left behind.
        Display.rasterizer.alpha = 0;
        // first triangle of the quad: corners 2, 3, 1
        if ((screenY1 - screenY3) * (screenX2 - screenX3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
            // Reset per triangle so an earlier triangle's clipping flag does not carry over; only
            // x is checked against 0..maxX.
            Display.rasterizer.clipEdges = false;
            int maxX = Viewport.getMaxX();
            if (screenX2 < 0 || screenX3 < 0 || screenX1 < 0 || screenX2 > maxX || screenX3 > maxX || screenX1 > maxX) {
                Display.rasterizer.clipEdges = true;
            }

            // Hover picking runs before the color checks, so a triangle skipped for its sentinel
            // color still marks the tile. A later hit overwrites an earlier one, with no depth
            // comparison here.
            if (WorldScene.isPointInTriangle(scene.mouseX, scene.mouseY, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
                scene.hoveredTileX = tileX;
                scene.hoveredTileY = tileY;
                scene.hoveredDepth = WorldScene.interpolateDepth(scene.mouseX, scene.mouseY, screenX2, screenX3, screenX1, screenY2, screenY3, screenY1, depth2, depth3, depth1);
            }

            // Texture -1 takes the Gouraud path from corner colors, unless neColor is 12345678,
            // which suppresses drawing.
            if (paint.texture == -1) {
                if (paint.neColor() != 12345678) {
                    Display.drawGouraudTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, paint.neColor(), paint.nwColor(), paint.seColor());
                }
            } else if (!Client.lowDetailTextures) {
                // A flat paint maps the texture from corners 0, 1 and 3, the same anchors the
                // second triangle uses, so both halves share one texture frame. Otherwise this
                // triangle maps from its own corners.
                if (paint.isFlat()) {
                    Display.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, paint.neColor(), paint.nwColor(), paint.seColor(), x0, x1, x3, y0, y1, y3, z0, z1, z3, paint.texture);
                } else {
                    Display.drawTexturedTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, paint.neColor(), paint.nwColor(), paint.seColor(), x2, x3, x1, y2, y3, y1, z2, z3, z1, paint.texture);
                }
            } else {
                // With low-detail textures, the texture's average color is combined with each
                // corner color by modulateColor and drawn as plain Gouraud.
                int averageColor = Display.rasterizer.textureLoader.getAverageColor(paint.texture);
                Display.drawGouraudTriangle(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, WorldScene.modulateColor(averageColor, paint.neColor()), WorldScene.modulateColor(averageColor, paint.nwColor()), WorldScene.modulateColor(averageColor, paint.seColor()));
            }
        }

        // second triangle of the quad: corners 0, 1, 3
        if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) > 0) {
            Display.rasterizer.clipEdges = false;
            int maxX = Viewport.getMaxX();
            if (screenX0 < 0 || screenX1 < 0 || screenX3 < 0 || screenX0 > maxX || screenX1 > maxX || screenX3 > maxX) {
                Display.rasterizer.clipEdges = true;
            }

            if (WorldScene.isPointInTriangle(scene.mouseX, scene.mouseY, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
                scene.hoveredTileX = tileX;
                scene.hoveredTileY = tileY;
                scene.hoveredDepth = WorldScene.interpolateDepth(scene.mouseX, scene.mouseY, screenX0, screenX1, screenX3, screenY0, screenY1, screenY3, depth0, depth1, depth3);
            }

            if (paint.texture == -1) {
                if (paint.swColor() != 12345678) {
                    Display.drawGouraudTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, paint.swColor(), paint.seColor(), paint.nwColor());
                }
            } else if (!Client.lowDetailTextures) {
                // Always maps from this triangle's own corners 0, 1 and 3, which match the anchors
                // of the flat case above.
                Display.drawTexturedTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, paint.swColor(), paint.seColor(), paint.nwColor(), x0, x1, x3, y0, y1, y3, z0, z1, z3, paint.texture);
            } else {
                int averageColor = Display.rasterizer.textureLoader.getAverageColor(paint.texture);
                Display.drawGouraudTriangle(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, WorldScene.modulateColor(averageColor, paint.swColor()), WorldScene.modulateColor(averageColor, paint.seColor()), WorldScene.modulateColor(averageColor, paint.nwColor()));
            }
        }

    }

    /**
     * TileModel.screenX, screenY and screenDepth are shared static arrays indexed by vertex and
     * must already hold this model's projected values. A null faceTextures means no face takes the
     * textured path. The average-color path is chosen by WorldScene.flatTextures, not
     * Client.lowDetailTextures.
     */
    public void drawFaces(WorldScene scene, TileModel model, int tileX, int tileY) {
        Display.rasterizer.alpha = 0;

        for (int face = 0; face < model.faceA.length; ++face) {
            int vertexA = model.faceA[face];
            int vertexB = model.faceB[face];
            int vertexC = model.faceC[face];
            int xA = TileModel.screenX[vertexA];
            int xB = TileModel.screenX[vertexB];
            int xC = TileModel.screenX[vertexC];
            int yA = TileModel.screenY[vertexA];
            int yB = TileModel.screenY[vertexB];
            int yC = TileModel.screenY[vertexC];
            float depthA = TileModel.screenDepth[vertexA];
            float depthB = TileModel.screenDepth[vertexB];
            float depthC = TileModel.screenDepth[vertexC];
            // Same positive-area cull as drawQuad, taken about vertex B: A(10,0), B(0,0), C(0,10)
            // gives 10*10 - 0*0 = 100 > 0.
            if ((xA - xB) * (yC - yB) - (yA - yB) * (xC - xB) > 0) {
                Display.rasterizer.clipEdges = false;
                int maxX = Viewport.getMaxX();
                if (xA < 0 || xB < 0 || xC < 0 || xA > maxX || xB > maxX || xC > maxX) {
                    Display.rasterizer.clipEdges = true;
                }

                if (WorldScene.isPointInTriangle(scene.mouseX, scene.mouseY, yA, yB, yC, xA, xB, xC)) {
                    scene.hoveredTileX = tileX;
                    scene.hoveredTileY = tileY;
                    scene.hoveredDepth = WorldScene.interpolateDepth(scene.mouseX, scene.mouseY, xA, xB, xC, yA, yB, yC, depthA, depthB, depthC);
                }

                if (model.faceTextures != null && model.faceTextures[face] != -1) {
                    if (!WorldScene.flatTextures) {
                        // A flat model maps every face's texture from view vertices 0, 1 and 3, so
                        // all faces share one frame; otherwise each face uses its own three
                        // vertices.
                        if (model.flat) {
                            Display.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorA[face], model.faceColorB[face], model.faceColorC[face], TileModel.viewX[0], TileModel.viewX[1], TileModel.viewX[3], TileModel.viewY[0], TileModel.viewY[1], TileModel.viewY[3], TileModel.viewZ[0], TileModel.viewZ[1], TileModel.viewZ[3], model.faceTextures[face]);
                        } else {
                            Display.drawTexturedTriangle(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorA[face], model.faceColorB[face], model.faceColorC[face], TileModel.viewX[vertexA], TileModel.viewX[vertexB], TileModel.viewX[vertexC], TileModel.viewY[vertexA], TileModel.viewY[vertexB], TileModel.viewY[vertexC], TileModel.viewZ[vertexA], TileModel.viewZ[vertexB], TileModel.viewZ[vertexC], model.faceTextures[face]);
                        }
                    } else {
                        int averageColor = Display.rasterizer.textureLoader.getAverageColor(model.faceTextures[face]);
                        Display.drawGouraudTriangle(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, WorldScene.modulateColor(averageColor, model.faceColorA[face]), WorldScene.modulateColor(averageColor, model.faceColorB[face]), WorldScene.modulateColor(averageColor, model.faceColorC[face]));
                    }
                } else if (model.faceColorA[face] != 12345678) {
                    Display.drawGouraudTriangle(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorA[face], model.faceColorB[face], model.faceColorC[face]);
                }
            }
        }

    }
}

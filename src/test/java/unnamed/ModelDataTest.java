/*
 * Decodes the sample models after downloading the MODELS archive from a local update server. The
 * checks cover the new, versioned and legacy layouts and the slot layouts with textures inserted
 * through withTextures. Decoding through a header slot, recolouring and retexturing, merging parts
 * and lighting are checked as well. Each test loads a fresh ModelData, so changes made by one test
 * do not reach another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallara.stubs.SampleModels;

import com.gallara.js5.util.Js5ArchiveIndex;
import com.gallara.stubs.UpdateServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Models of the sample cache, downloaded from the update-server stand-in as the loader opens MODELS. */
class ModelDataTest {
    static UpdateServer server;

    @BeforeAll
    static void openModels() throws Exception {
        server = SampleServer.start();
        Js5ConfigRegistry.modelsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MODELS, false, true, true, false);
        // The whole archive must be loaded before any test calls ModelData.load.
        Js5CacheTest.runUntil(Js5ConfigRegistry.modelsIndex::isLoaded);
    }

    @AfterAll
    static void close() throws Exception {
        Js5ConnectionManager.shutdown();
        server.close();
    }

    private static ModelData load(int id) {
        return ModelData.load(id);
    }

    @Test
    void aMissingModelIsNullAndIdentityKitsBuildAroundIt() {
        // Id 99 has no model, so load returns null.
        assertNull(ModelData.load(99));
        IdentKit kit = new IdentKit();
        // models 99; chathead models 99 and 1; recolour 1000 -> 1111
        kit.decode(new ByteStream(new byte[] {2, 1, 0, 99, 60, 0, 99, 61, 0, 1, 40, 1, 3, -24, 4, 87, 0}));
        // Model 99 is missing, so the kit's body model cannot be built.
        assertFalse(kit.areModelsReady());
        assertNull(kit.getModel());
        ModelData head = kit.getChatheadModel();
        // The chathead skips the missing 99 and is built from model 1 alone. Only the colour named
        // by the recolour changes.
        assertEquals(5, head.vertexCount);
        assertEquals(1111, head.faceColors[0]);
        assertEquals(2000, head.faceColors[1]);
    }

    @Test
    void decodesTheNewLayoutWithPerFacePrioritiesAndTextures() {
        ModelData m = load(SampleModels.PYRAMID);
        assertEquals(5, m.vertexCount);
        assertArrayEquals(new int[] {0, 100, 100, 0, 50}, m.vertexX);
        assertArrayEquals(new int[] {0, 0, 0, 0, -120}, m.vertexY);
        assertArrayEquals(new int[] {0, 1, 2, 3, 0, 0}, m.faceVertexA);
        assertArrayEquals(new int[] {4, 4, 4, 4, 1, 2}, m.faceVertexC);
        assertArrayEquals(new short[] {1000, 2000, 3000, 4000, 5000, 5000}, m.faceColors);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5}, m.facePriorities);
        // Only the two textured faces, 4 and 5, are type 1, and both use texture slot 0.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 1, 1}, m.faceTypes);
        assertArrayEquals(new int[] {1, 1, 2, 2, 3}, m.vertexLabels);
        assertArrayEquals(new short[] {-1, -1, -1, -1, 7, 7}, m.faceTextureIds);
        assertArrayEquals(new byte[] {-1, -1, -1, -1, 0, 0}, m.faceTextures);
        // The value is the highest vertex index any face uses, 4 for the apex.
        assertEquals(4, m.maxVertexIndex);
    }

    @Test
    void decodesTwoByteDeltasAndOnePriorityForEveryFace() {
        ModelData m = load(SampleModels.QUAD);
        assertArrayEquals(new int[] {-200, 200, 200, -200}, m.vertexX);
        assertArrayEquals(new int[] {0, 0, -400, -400}, m.vertexY);
        assertArrayEquals(new int[] {300, 300, 300, 300}, m.vertexZ);
        assertArrayEquals(new int[] {2, 3}, m.faceVertexC);
        // A colour of 40000 exceeds the short range, so it is stored wrapped to a negative short.
        assertArrayEquals(new short[] {(short) 40000, 1234}, m.faceColors);
        assertArrayEquals(new byte[] {9, 9}, m.facePriorities);
    }

    @Test
    void decodesTheVersionedLayoutAndHidesTypeTwoFaces() {
        ModelData m = load(SampleModels.TETRAHEDRON);
        assertArrayEquals(new int[] {0, 64, 0, 0}, m.vertexX);
        assertArrayEquals(new int[] {0, 0, 0, -64}, m.vertexY);
        assertArrayEquals(new int[] {0, 0, 1, 2}, m.faceVertexA);
        assertArrayEquals(new int[] {1, 3, 3, 3}, m.faceVertexB);
        // Face 3 is type 2 and gets colour -1, which hides it.
        assertArrayEquals(new short[] {100, 200, 300, -1}, m.faceColors);
        assertArrayEquals(new byte[] {3, 2, 1, 0}, m.facePriorities);
        assertArrayEquals(new int[] {0, 0, 1, 1}, m.vertexLabels);
        assertEquals(32, m.lightingX);
    }

    @Test
    void decodesTheLegacyLayoutWithSharedCorners() {
        ModelData m = load(SampleModels.STRIP);
        assertArrayEquals(new int[] {0, 10, 0, 10}, m.vertexX);
        assertArrayEquals(new int[] {0, 0, 10, 10}, m.vertexY);
        assertArrayEquals(new int[] {0, 2}, m.faceVertexA);
        // Both faces share vertex 1 as their second corner.
        assertArrayEquals(new int[] {1, 1}, m.faceVertexB);
        assertArrayEquals(new int[] {2, 3}, m.faceVertexC);
        assertArrayEquals(new short[] {7, 8}, m.faceColors);
        assertArrayEquals(new byte[] {4, 4}, m.facePriorities);
        assertArrayEquals(new int[] {5, 5, 6, 6}, m.vertexLabels);
    }

    /** Slot-layout bytes with a type-0 and then a type-1 texture: types in front, their sections before the footer. */
    private static byte[] withTextures(byte[] d, boolean versioned) {
        // end is where the footer starts: 23 bytes from the end, or 24 for the versioned layout.
        int end = d.length - 23 - (versioned ? 1 : 0);
        // For example, a plain layout of length n gives t the type bytes 0 and 1 in front, then
        // the body at indices 2 to n - 22, then 21 zero bytes, and then the 23-byte footer at the
        // end.
        byte[] t = new byte[d.length + 2 + 21];
        t[1] = 1;
        System.arraycopy(d, 0, t, 2, end);
        System.arraycopy(d, end, t, t.length - (d.length - end), d.length - end);
        t[t.length - 19] = 2;
        return t;
    }

    @Test
    void slotLayoutsTakeATypeOneTextureAfterATypeZeroOne() {
        byte[][] all = SampleModels.all();
        // Inserting the textures leaves the vertices decoded as before.
        assertArrayEquals(new int[] {0, 64, 0, 0}, ModelData.decode(3, withTextures(all[SampleModels.TETRAHEDRON], true)).vertexX);
        assertArrayEquals(new int[] {0, 10, 0, 10}, ModelData.decode(4, withTextures(all[SampleModels.STRIP], false)).vertexX);
    }

    @Test
    void slotLayoutsWithoutVertexSkinsHaveNoVertexLabels() {
        SampleModels triangle = new SampleModels();
        triangle.x = new int[] {0, 8, 0};
        triangle.y = new int[3];
        triangle.z = new int[] {0, 0, 8};
        triangle.a = new int[] {0};
        triangle.b = new int[] {1};
        triangle.c = new int[] {2};
        triangle.colors = new short[] {5};
        // Neither flag value produces vertex labels when the layout has no vertex skins.
        assertNull(ModelData.decode(5, triangle.slotLayout(true)).vertexLabels);
        assertNull(ModelData.decode(5, triangle.slotLayout(false)).vertexLabels);
    }

    @Test
    void decodeFromHeaderReadsTheHeaderTheSlotHolds() {
        byte[] d = SampleModels.all()[SampleModels.TETRAHEDRON];
        // The model is decoded into slot 6, and that slot keeps the header.
        ModelDecoder.decodeModelIntoSlot(new ModelData(), d, 6);
        ModelData m = new ModelData();
        ModelDecoder.decodeFromHeader(m, 6);
        // The header holds the very array that was passed in, not a copy.
        assertSame(d, ModelData.headers[6].data);
        assertEquals(4, m.faceCount);
    }

    @Test
    void recolourAndRetextureChangeOnlyTheFacesTheyName() {
        ModelData m = load(SampleModels.PYRAMID);
        // Only faces 4 and 5 carry colour 5000, and only those two use texture 7.
        m.recolor((short) 5000, (short) 6000);
        m.retexture((short) 7, (short) 9);
        assertArrayEquals(new short[] {1000, 2000, 3000, 4000, 6000, 6000}, m.faceColors);
        assertArrayEquals(new short[] {-1, -1, -1, -1, 9, 9}, m.faceTextureIds);
        // Retexturing changes the texture ids but not the faces' texture slots.
        assertArrayEquals(new byte[] {-1, -1, -1, -1, 0, 0}, m.faceTextures);
        ModelData untextured = load(SampleModels.STRIP);
        // STRIP has no textures, so retexturing 7 leaves its colour 7 alone.
        untextured.retexture((short) 7, (short) 9);
        assertArrayEquals(new short[] {7, 8}, untextured.faceColors);
    }

    @Test
    void mergesPartsInOrderSkippingNullParts() {
        // Only the first 3 entries are merged: PYRAMID, the null and STRIP. QUAD is left out,
        // which gives 5 + 4 = 9 vertices and 6 + 2 = 8 faces.
        ModelData m = new ModelData(new ModelData[] {load(SampleModels.PYRAMID), null, load(SampleModels.STRIP), load(SampleModels.QUAD)}, 3);
        assertEquals(9, m.vertexCount);
        assertEquals(8, m.faceCount);
        assertEquals(10, m.vertexX[6]);
        // STRIP's faces come after PYRAMID's, with their vertex indices raised by PYRAMID's 5
        // vertices, so 0 and 2 become 5 and 7.
        assertArrayEquals(new int[] {0, 1, 2, 3, 0, 0, 5, 7}, m.faceVertexA);
        assertArrayEquals(new int[] {4, 4, 4, 4, 1, 2, 7, 8}, m.faceVertexC);
        assertArrayEquals(new short[] {1000, 2000, 3000, 4000, 5000, 5000, 7, 8}, m.faceColors);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 4, 4}, m.facePriorities);
        assertArrayEquals(new short[] {-1, -1, -1, -1, 7, 7, -1, -1}, m.faceTextureIds);
        assertArrayEquals(new int[] {1, 1, 2, 2, 3, 5, 5, 6, 6}, m.vertexLabels);
    }

    @Test
    void lightingFollowsTheGeometry() {
        Model lit = load(SampleModels.PYRAMID).light(64, 768, 0, -100, 0);
        // base face 4 faces down (+y), away from the light; the four sides meet at the apex
        assertEquals(256, lit.faceNormals[4].y);
        assertEquals(-98, lit.faceNormals[0].y);
        assertEquals(-236, lit.faceNormals[0].z);
        VertexNormal apex = lit.vertexNormals[4];
        // The apex normal sums the four side faces that meet there, so its magnitude is 4.
        assertArrayEquals(new int[] {0, -392, 0, 4}, new int[] {apex.x, apex.y, apex.z, apex.magnitude});
        // the apex corner of a side is lit to full lightness, a flat base face is dark on every corner
        assertEquals((1000 & 0xFF80) | 127, lit.faceColorC[0]);
        assertTrue(lit.faceColorA[0] < lit.faceColorC[0]);
        // The low seven bits are 0 on every corner of the base face.
        assertEquals(5000 & 0xFF80, lit.faceColorA[4]);
        assertEquals(lit.faceColorA[4], lit.faceColorC[4]);
        // Face 3 is type 2, so its lit corner colour stays -1.
        assertEquals(-1, load(SampleModels.TETRAHEDRON).light(64, 768, -50, -10, -50).faceColorB[3]);
    }
}

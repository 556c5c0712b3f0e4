/*
 * Runs the animation pipeline end to end against a sample cache served by a local update server.
 * Setup opens the four archives once per class, polls until all have loaded, then loads and lights
 * the pyramid model. Frame-based and keyframe-based animators move the pyramid, and their vertex
 * output is compared with hand-worked positions. Further tests check that a frame list without a
 * skin is neither built nor cached, that a truncated keyframe animation comes back unavailable,
 * and that decoding on the worker pool matches decoding in place. The archives and the pyramid are
 * shared statics, so the test that swaps archive data restores it in a finally block.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallara.stubs.SampleModels;

import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.gallara.js5.util.Js5ArchiveIndex;
import com.gallara.stubs.UpdateServer;

/** Frames, skins and keyframe animations of the sample cache, served over loopback, moving the sample pyramid. */
class AnimatorTest {
    static UpdateServer server;
    /** Vertices (0,0,0) (100,0,0) labelled 1, (100,0,100) (0,0,100) labelled 2, apex (50,-120,50) labelled 3. */
    static Model pyramid;

    @BeforeAll
    static void serve() throws Exception {
        server = SampleServer.start();
        Js5ConfigRegistry.animationsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.ANIMATIONS, false, true, true, false);
        Js5ConfigRegistry.skeletonFramesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SKELETONS_FRAMES, false, true, true, true);
        Js5ConfigRegistry.skeletonsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SKELETONS, false, true, true, false);
        Js5ConfigRegistry.modelsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MODELS, false, true, true, false);
        // Every later test reads from these archives, so setup waits here until all four indexes
        // report loaded.
        Js5CacheTest.runUntil(() -> Js5ConfigRegistry.animationsIndex.isLoaded() && Js5ConfigRegistry.skeletonFramesIndex.isLoaded()
                && Js5ConfigRegistry.skeletonsIndex.isLoaded() && Js5ConfigRegistry.modelsIndex.isLoaded());
        // The lit pyramid is shared by every test and must never be moved in place; the overlay
        // test checks this.
        pyramid = ModelData.load(SampleModels.PYRAMID).light(64, 768, -50, -10, -50);
    }

    @AfterAll
    static void stop() throws Exception {
        Js5ConnectionManager.shutdown();
        server.close();
    }

    static void assertVertices(Model model, int[] x, int[] y, int[] z) {
        assertArrayEquals(x, model.vertexX);
        assertArrayEquals(y, model.vertexY);
        assertArrayEquals(z, model.vertexZ);
    }

    @Test
    void framesTranslateRotateAndScaleTheVerticesTheirGroupsName() {
        // Each frame id packs the frame list id in the upper 16 bits and the frame index in the
        // lower 16, so these are frames 0, 1 and 2 of list 1. The second argument names a keyframe
        // animation, as in the keyframe test, and -1 leaves it unused.
        Animator animator = new Animator(new int[] {1 << 16, 1 << 16 | 1, 1 << 16 | 2}, -1);
        Model moved = animator.animate(pyramid, 0);
        // Frame 0 moves only the label-3 apex, from (50, -120, 50) to (60, -150, 55), a shift of
        // (10, -30, 5).
        assertVertices(moved, new int[] {0, 100, 100, 0, 60}, new int[] {0, 0, 0, 0, -150}, new int[] {0, 0, 100, 100, 55});
        // a quarter turn about z round (50,0,0), the mean of the label-1 vertices
        assertVertices(animator.animate(pyramid, 1), new int[] {50, 50, 100, 0, 50}, new int[] {-50, 50, 0, 0, -120},
                new int[] {0, 0, 100, 100, 50});
        // x2 in x and /2 in z round (50,0,0): the label-2 mean (50,0,100) moved by z -100
        Model both = animator.animateWithOverlay(pyramid, 0, animator, 2);
        // Both frames apply: the apex keeps frame 0's shift while the label-2 vertices take frame
        // 2's scale, for example x 100 becomes 50 + (100 - 50) * 2 = 150.
        assertVertices(both, new int[] {0, 100, 150, -50, 60}, new int[] {0, 0, 0, 0, -150}, new int[] {0, 0, 50, 50, 55});
        // The source pyramid is unchanged, so animation works on a copy.
        assertVertices(pyramid, new int[] {0, 100, 100, 0, 50}, new int[] {0, 0, 0, 0, -120}, new int[] {0, 0, 100, 100, 50});
        FrameList list = FrameList.getFrameList(1);
        assertTrue(list.isFrameOpaque(0));
        assertFalse(list.isFrameOpaque(1));
    }

    @Test
    void aFrameListWhoseSkinIsMissingIsNeitherBuiltNorCached() {
        // A missing skin gives null and leaves no cache entry, so a later request can still try to
        // build the list.
        assertNull(FrameList.getFrameList(2));
        assertNull(Animator.frameListCache.get(2));
        Model still = new Animator(new int[] {2 << 16}, -1).animate(pyramid, 0);
        // Even without frames, animate returns a new model holding the same vertices.
        assertNotSame(pyramid, still);
        assertArrayEquals(pyramid.vertexX, still.vertexX);
    }

    /**
     * Polls for up to ten seconds while the status is 1, then fetches; fetch may still return
     * null, which the truncated-data test relies on.
     */
    static KeyframeAnimation keyframes(int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (KeyframeAnimation.getStatus(id) == 1 && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        return KeyframeAnimation.fetch(id);
    }

    @Test
    void keyframeCurvesGiveTheBoneMatricesAtATick() throws Exception {
        assertEquals(2, KeyframeAnimation.getStatus(5));
        KeyframeAnimation animation = keyframes(1);
        assertTrue(animation.isTransparent());
        // bone 1 (bound at x 100) is turned an eighth about z and put at x 50; bone 2 scales x by 2.25
        Model posed = new Animator(null, 1).animate(pyramid, 5);
        // Vertex (0, 0, 0) is taken 100 back from bone 1's bind point, turned 45 degrees to
        // (-70.7, -70.7) and placed at x 50, giving (-21, -71). The label-2 vertex at x 100 scales
        // to 225.
        assertVertices(posed, new int[] {-21, 50, 225, 0, 50}, new int[] {-71, 0, 0, 0, -120}, new int[] {0, 0, 100, 100, 50});
        Skeleton skeleton = animation.skin.getSkeleton();
        // Posing the skeleton directly at tick 5 must give the matrix behind those vertices: cos
        // 45 in the first element and a translation of 50 - 100 * cos 45 in x.
        animation.applyTransform(5, skeleton, 1, 5);
        float[] bone1 = skeleton.getTransform(1).values;
        assertEquals(Math.sqrt(0.5), bone1[0], 1e-6);
        assertEquals(50 - 100 * Math.sqrt(0.5), bone1[12], 1e-4);
    }

    @Test
    void anAnimationWhoseDataBreaksOffOnThePoolIsUnavailable() throws Exception {
        byte[] whole = Js5ConfigRegistry.skeletonFramesIndex.getFile(0, 1);
        // animation 2: animation 1 less its last 3 bytes
        Js5ConfigRegistry.skeletonFramesIndex.groupFiles[0] = new Object[] {null, whole, Arrays.copyOf(whole, whole.length - 3)};
        try {
            assertNull(keyframes(2));
            // An unavailable animation leaves the model's vertices where they were.
            assertArrayEquals(pyramid.vertexX, new Animator(null, 2).animate(pyramid, 5).vertexX);
        } finally {
            // Restoring the slot keeps the replaced group from leaking into other tests.
            Js5ConfigRegistry.skeletonFramesIndex.groupFiles[0] = null;
        }
    }

    @Test
    void decodingOnThePoolFillsTheSameTablesAsDecodingInPlace() throws Exception {
        KeyframeAnimation pooled = keyframes(1);
        ByteStream stream = new ByteStream(Js5ConfigRegistry.skeletonFramesIndex.getFile(0, 1));
        // The same file is read here directly, starting 8 bytes in, to rebuild the tracks without
        // the pool.
        stream.position = 8;
        // Bone tracks go in a table of 4 groups and other tracks in one of 6, each with 9
        // components.
        AnimationCurve[][][] inPlace = {new AnimationCurve[4][9], new AnimationCurve[6][9]};
        // Each track is a type id byte, a smart group index, a component byte, then the curve
        // data.
        for (int n = stream.readUnsignedShort(); n > 0; n--) {
            HasOrdinal type = Lookup.findById(TrackType.values(), stream.readUnsignedByte());
            int group = stream.readSmart();
            int component = stream.readUnsignedByte();
            AnimationCurve curve = new AnimationCurve();
            curve.decode(stream, 1);
            curve.prepare();
            inPlace[type == TrackType.BONE ? 0 : 1][group][component] = curve;
        }
        // An unknown type id finds no track type.
        assertNull(Lookup.findById(TrackType.values(), 9));
        AnimationCurve[][][] tables = {pooled.boneTracks, pooled.otherTracks};
        for (int t = 0; t < 2; t++) {
            for (int group = 0; group < inPlace[t].length; group++) {
                for (int c = 0; c < 9; c++) {
                    AnimationCurve expected = inPlace[t][group][c];
                    // The pooled table may leave a whole group null, which counts as having no
                    // curve.
                    AnimationCurve actual = tables[t][group] == null ? null : tables[t][group][c];
                    assertEquals(expected == null, actual == null, t + "/" + group + "/" + c);
                    // Each curve present in both tables must agree at every tick from 0 to 21.
                    for (int tick = 0; expected != null && tick <= 21; tick++) {
                        assertEquals(expected.evaluate(tick), actual.evaluate(tick));
                    }
                }
            }
        }
        // Guards that the comparison covered at least one non-bone curve.
        assertTrue(inPlace[1][1][0] != null && pooled.otherTracks[1][0] != null);
    }
}

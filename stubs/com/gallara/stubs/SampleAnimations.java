package com.gallara.stubs;

import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records of the animations, in the layouts written down in unnamed.Skin, unnamed.Frame,
 * unnamed.AnimationCurve and unnamed.KeyframeAnimation: skin 1 (SKELETONS group 1, file 0) with six groups
 * over vertex labels and four bones; frame list 1 (ANIMATIONS group 1, files 0-2) with a
 * translation, a rotation (plus an alpha change) and a scale; frame list 2 whose frame names the
 * absent skin 9; keyframe animation 1 (SKELETONS_FRAMES group 0, file 1).
 */
public class SampleAnimations implements SampleCache.Part {
    /** Skin groups: their TransformType value and labels. */
    static final int[][] GROUPS = {{0, 1}, {0, 2}, {1, 3}, {2, 1}, {3, 2}, {5, 0}};

    @Override
    public void addTo(final SampleCache cache) {
        cache.put(Js5ArchiveIndex.SKELETONS.getId(), 1, 0, skin());
        final int frames = Js5ArchiveIndex.ANIMATIONS.getId();
        // translate group 2 (label 3)
        cache.put(frames, 1, 0, frame(1, 2, 10, -30, 5));
        // origin of label 1 vertices, turn them a quarter about z; alpha of label 0 faces +100
        cache.put(frames, 1, 1, frame(1, 0, 0, 0, 0, 3, 0, 0, 90, 5, 100, 0, 0));
        // origin of label 2 vertices moved by z -100, then scale them x2 in x and /2 in z
        cache.put(frames, 1, 2, frame(1, 1, 0, 0, -100, 4, 256, 128, 64));
        cache.put(frames, 2, 0, frame(9, 2, 1, 1, 1));
        cache.put(Js5ArchiveIndex.SKELETONS_FRAMES.getId(), 0, 1, keyframes());
    }

    static byte[] skin() {
        return SampleCache.bytes(out -> {
            out.writeByte(GROUPS.length);
            for (int[] group : GROUPS) {
                out.writeByte(group[0]);
                out.writeByte(group.length - 1);
                for (int i = 1; i < group.length; i++) {
                    out.writeByte(group[i]);
                }
            }
            out.writeByte(4);
            out.writeByte(1);
            out.writeShort(1);
            for (int bone = 0; bone < 4; bone++) {
                // rows of the affine bone matrix; bone 1 sits at x 100
                for (float v : new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1, bone == 1 ? 100 : 0, 0, 0}) {
                    out.writeFloat(v);
                }
                out.writeFloat(0);
                out.writeFloat(0);
                out.writeFloat(0);
            }
        });
    }

    /** Skin id, then per entry group, x, y, z. */
    static byte[] frame(final int skin, final int... entries) {
        return SampleCache.bytes(out -> {
            out.writeShort(skin);
            out.writeByte(entries.length / 4);
            for (int i = 0; i < entries.length; i += 4) {
                out.writeByte(entries[i]);
                out.writeShort(entries[i + 1]);
                out.writeShort(entries[i + 2]);
                out.writeShort(entries[i + 3]);
            }
        });
    }

    /**
     * Bone 1 turns a quarter about z and moves 100 in x over ticks 0-10; bone 2 scales x from 1 to 3;
     * a vertex track, a transparency track and one of an unknown type (stored as UNDEFINED).
     */
    static byte[] keyframes() {
        final float[][] tracks = {
            {1, 1, 2, 0, 0, 10, (float) Math.PI / 2},
            {1, 1, 3, 0, 0, 10, 100},
            {1, 2, 6, 0, 1, 4, 2, 8, 3},
            {2, 0, 3, 5, 7},
            {4, 5, 0, 0, 255, 20, 0},
            {9, 1, 0, 0, 1},
        };
        return SampleCache.bytes(out -> {
            out.writeByte(1);
            out.writeShort(1);
            out.writeShort(0);
            out.writeShort(0);
            out.writeByte(0);
            out.writeShort(tracks.length);
            for (float[] track : tracks) {
                out.writeByte((int) track[0]);
                out.writeByte((int) track[1]);
                out.writeByte((int) track[2]);
                out.writeShort((track.length - 3) / 2);
                for (int i = 3; i < track.length; i += 2) {
                    out.writeShort((int) track[i]);
                    out.writeFloat(track[i + 1]);
                }
            }
        });
    }
}

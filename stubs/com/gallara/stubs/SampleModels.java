package com.gallara.stubs;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game's model content, part of the sample cache (SampleModelGroups): the sample
 * models of the MODELS archive in ModelDecoder's three layouts. Model id = group, file 0.
 */
public final class SampleModels {
    /** decodeModel layout (byte 0 = 1, 26-byte footer): a pyramid with face types, per-face priorities, textures, labels. */
    public static final int PYRAMID = 1;
    /** decodeModel layout: a quad of two faces with two-byte deltas and one priority. */
    public static final int QUAD = 2;
    /** decodeModelIntoSlot versioned layout: a tetrahedron whose face 3 has type 2 (hidden). */
    public static final int TETRAHEDRON = 3;
    /** decodeLegacyModel layout: a strip of two faces, the second sharing two corners of the first. */
    public static final int STRIP = 4;

    public int[] x, y, z;
    public int[] a, b, c;
    /** Face index encodings 1..4 (null: all 1). */
    public int[] compress;
    public short[] colors;
    /** Per-face priorities, or null for one priority for every face. */
    public byte[] priorities;
    public int priority;
    public byte[] types;
    public int[] vertexLabels;
    /** decodeModel layout only: texture id per face, -1 for none; one type-0 texture is written. */
    public short[] textureIds;
    public int version;

    /** Every sample model, indexed by id (0 unused). */
    public static byte[][] all() {
        SampleModels pyramid = new SampleModels();
        pyramid.vertices(0, 0, 0, 100, 0, 0, 100, 0, 100, 0, 0, 100, 50, -120, 50);
        pyramid.faces(0, 1, 4, 1, 2, 4, 2, 3, 4, 3, 0, 4, 0, 2, 1, 0, 3, 2);
        pyramid.colors = new short[] {1000, 2000, 3000, 4000, 5000, 5000};
        pyramid.priorities = new byte[] {0, 1, 2, 3, 4, 5};
        pyramid.types = new byte[] {0, 0, 0, 0, 1, 1};
        pyramid.vertexLabels = new int[] {1, 1, 2, 2, 3};
        pyramid.textureIds = new short[] {-1, -1, -1, -1, 7, 7};
        pyramid.version = 16;
        SampleModels quad = new SampleModels();
        quad.vertices(-200, 0, 300, 200, 0, 300, 200, -400, 300, -200, -400, 300);
        quad.faces(0, 1, 2, 0, 2, 3);
        quad.colors = new short[] {(short) 40000, 1234};
        quad.priority = 9;
        SampleModels tetrahedron = new SampleModels();
        tetrahedron.vertices(0, 0, 0, 64, 0, 0, 0, 0, 64, 0, -64, 0);
        tetrahedron.faces(0, 1, 2, 0, 3, 1, 1, 3, 2, 2, 3, 0);
        tetrahedron.colors = new short[] {100, 200, 300, 400};
        tetrahedron.priorities = new byte[] {3, 2, 1, 0};
        tetrahedron.types = new byte[] {0, 1, 0, 2};
        tetrahedron.vertexLabels = new int[] {0, 0, 1, 1};
        tetrahedron.version = 12;
        SampleModels strip = new SampleModels();
        strip.vertices(0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 10, 0);
        strip.faces(0, 1, 2, 2, 1, 3);
        strip.compress = new int[] {1, 3};
        strip.colors = new short[] {7, 8};
        strip.priority = 4;
        strip.vertexLabels = new int[] {5, 5, 6, 6};
        return new byte[][] {null, pyramid.newLayout(), quad.newLayout(), tetrahedron.slotLayout(true), strip.slotLayout(false)};
    }

    void vertices(int... xyz) {
        x = new int[xyz.length / 3];
        y = new int[x.length];
        z = new int[x.length];
        for (int i = 0; i < x.length; i++) {
            x[i] = xyz[i * 3];
            y[i] = xyz[i * 3 + 1];
            z[i] = xyz[i * 3 + 2];
        }
    }

    void faces(int... abc) {
        a = new int[abc.length / 3];
        b = new int[a.length];
        c = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            a[i] = abc[i * 3];
            b[i] = abc[i * 3 + 1];
            c[i] = abc[i * 3 + 2];
        }
    }

    /** Byte 0 = 1, byte 2 = version, sections in decodeModel's order, 26-byte footer. */
    public byte[] newLayout() {
        int textures = textureIds != null ? 1 : 0;
        Out out = new Out();
        out.b(1).b(0).b(version);
        for (int i = 0; i < textures; i++) out.b(0);
        Out[] xyz = vertexSections(out);
        if (types != null) out.bytes(types);
        Out indices = faceSections(out);
        if (vertexLabels != null) for (int label : vertexLabels) out.b(label);
        out.write(indices);
        Out textureIndices = new Out();
        if (textureIds != null) {
            for (short id : textureIds) out.s(id);
            for (short id : textureIds) if (id != -1) textureIndices.b(1);
        }
        out.write(textureIndices);
        for (short color : colors) out.s(color);
        out.write(xyz[0]).write(xyz[1]).write(xyz[2]);
        for (int i = 0; i < textures; i++) out.s(0).s(1).s(2);
        out.s(x.length).s(a.length).s(textures).b(types != null ? 1 : 0).b(priorities != null ? 255 : priority);
        out.b(0).b(0).b(textureIds != null ? 1 : 0).b(vertexLabels != null ? 1 : 0);
        out.s(xyz[0].size()).s(xyz[1].size()).s(xyz[2].size()).s(indices.size()).s(textureIndices.size()).s(0).s(0);
        return out.toByteArray();
    }

    /**
     * No textures; sections in decodeModelIntoSlot's order, the version byte when versioned, the
     * 23-byte footer whose last two bytes (unread by the decoder) are 0xFF 0xFF.
     */
    public byte[] slotLayout(boolean versioned) {
        Out out = new Out();
        Out[] xyz = vertexSections(out);
        if (types != null) out.bytes(types);
        Out indices = faceSections(out);
        if (vertexLabels != null) for (int label : vertexLabels) out.b(label);
        out.write(indices);
        for (short color : colors) out.s(color);
        out.write(xyz[0]).write(xyz[1]).write(xyz[2]);
        if (versioned) out.b(version);
        out.s(x.length).s(a.length).b(0).b((types != null ? 1 : 0) | (versioned ? 8 : 0)).b(priorities != null ? 255 : priority);
        out.b(0).b(0).b(0).b(vertexLabels != null ? 1 : 0);
        out.s(xyz[0].size()).s(xyz[1].size()).s(xyz[2].size()).s(indices.size()).s(0).b(0xFF).b(0xFF);
        return out.toByteArray();
    }

    /** Writes the vertex flags into out and returns the X, Y, Z delta sections. */
    private Out[] vertexSections(Out out) {
        Out[] xyz = {new Out(), new Out(), new Out()};
        int[] last = new int[3];
        for (int i = 0; i < x.length; i++) {
            int[] v = {x[i], y[i], z[i]};
            int flags = 0;
            for (int axis = 0; axis < 3; axis++) {
                if (v[axis] != last[axis]) {
                    flags |= 1 << axis;
                    xyz[axis].signedSmart(v[axis] - last[axis]);
                }
            }
            out.b(flags);
            last = v;
        }
        return xyz;
    }

    /** Writes the face encodings and priorities into out and returns the face index section. */
    private Out faceSections(Out out) {
        Out indices = new Out();
        int last = 0;
        for (int i = 0; i < a.length; i++) {
            int type = compress != null ? compress[i] : 1;
            out.b(type);
            if (type == 1) {
                indices.signedSmart(a[i] - last).signedSmart(b[i] - a[i]).signedSmart(c[i] - b[i]);
            } else {
                indices.signedSmart(c[i] - last);
            }
            last = c[i];
        }
        if (priorities != null) out.bytes(priorities);
        return indices;
    }

    private static final class Out extends ByteArrayOutputStream {
        Out b(int v) {
            write(v);
            return this;
        }

        Out s(int v) {
            return b(v >> 8).b(v);
        }

        Out bytes(byte[] v) {
            write(v, 0, v.length);
            return this;
        }

        Out write(Out other) {
            return bytes(other.toByteArray());
        }

        /** ByteStream's signed smart: value + 64 in one byte, or value + 49152 in two. */
        Out signedSmart(int v) {
            return v >= -64 && v < 64 ? b(v + 64) : s(v + 49152);
        }
    }
}

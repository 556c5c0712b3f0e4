package unnamed;

import com.gallara.cache.def.RevisionType;

/**
 * Unlit model geometry as ModelDecoder fills it. Recolour, retexture and merge work on it in place;
 * light gives the lit {@link Model}.
 */
public class ModelData {
    /**
     * Headers by slot; load uses the model id (low 16 bits) as the slot, since definitions store
     * model ids in two bytes.
     */
    public static ModelHeader[] headers = new ModelHeader[65536];

    public int vertexCount;
    public int faceCount;
    public int textureCount;
    public int version;
    public int skinCount;
    public int maxVertexIndex;
    public byte defaultPriority;
    public byte[] textureTypes;
    public byte[] faceTypes;
    public byte[] facePriorities;
    public byte[] faceLabels;
    public byte[] faceTextures;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    public int[] faceVertexA;
    public int[] faceVertexB;
    public int[] faceVertexC;
    public int[] vertexLabels;
    public int[] faceAlphas;
    public short[] faceTextureIds;
    public short[] faceColors;
    public short[] textureA;
    public short[] textureB;
    public short[] textureC;
    /** The values the decoders pass to setLighting; kept, not used by light. */
    public int lightingX;
    public int lightingY;
    public int lightingZ;

    public ModelData() {
    }

    /**
     * One model from the first count parts, in order: each part's face indices are moved past the
     * vertices of the parts before it. Null parts are skipped. A section one part lacks is filled
     * with its "none" value (-1 for labels and textures, 0 for types and alphas, the part's default
     * priority) when another part has it.
     */
    public ModelData(ModelData[] parts, int count) {
        // The first pass sums the counts and marks each optional section some part has with an
        // empty array.
        for (int i = 0; i < count; i++) {
            ModelData p = parts[i];
            if (p != null) {
                vertexCount += p.vertexCount;
                faceCount += p.faceCount;
                textureCount += p.textureCount;
                if (p.vertexLabels != null) vertexLabels = new int[0];
                if (p.faceTypes != null) faceTypes = new byte[0];
                if (p.faceLabels != null) faceLabels = new byte[0];
                if (p.faceAlphas != null) faceAlphas = new int[0];
                if (p.faceTextureIds != null) faceTextureIds = new short[0];
                if (p.faceTextures != null) faceTextures = new byte[0];
            }
        }
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        faceVertexA = new int[faceCount];
        faceVertexB = new int[faceCount];
        faceVertexC = new int[faceCount];
        faceColors = new short[faceCount];
        // Always allocated: a part without priorities gives each face its default priority.
        facePriorities = new byte[faceCount];
        textureTypes = new byte[textureCount];
        textureA = new short[textureCount];
        textureB = new short[textureCount];
        textureC = new short[textureCount];
        // The empty markers are replaced here by full-length arrays; sections no part has stay
        // null.
        if (vertexLabels != null) vertexLabels = new int[vertexCount];
        if (faceTypes != null) faceTypes = new byte[faceCount];
        if (faceLabels != null) faceLabels = new byte[faceCount];
        if (faceAlphas != null) faceAlphas = new int[faceCount];
        if (faceTextureIds != null) faceTextureIds = new short[faceCount];
        if (faceTextures != null) faceTextures = new byte[faceCount];
        int v = 0;
        int f = 0;
        int t = 0;
        for (int i = 0; i < count; i++) {
            ModelData p = parts[i];
            if (p == null) {
                continue;
            }
            for (int j = 0; j < p.vertexCount; j++) {
                vertexX[v + j] = p.vertexX[j];
                vertexY[v + j] = p.vertexY[j];
                vertexZ[v + j] = p.vertexZ[j];
                if (vertexLabels != null) vertexLabels[v + j] = p.vertexLabels != null ? p.vertexLabels[j] : -1;
            }
            for (int j = 0; j < p.faceCount; j++) {
                // Face indices are moved past earlier parts: after a part of 10 vertices, a face
                // 0, 1, 2 becomes 10, 11, 12.
                faceVertexA[f + j] = p.faceVertexA[j] + v;
                faceVertexB[f + j] = p.faceVertexB[j] + v;
                faceVertexC[f + j] = p.faceVertexC[j] + v;
                faceColors[f + j] = p.faceColors[j];
                facePriorities[f + j] = p.facePriorities != null ? p.facePriorities[j] : p.defaultPriority;
                if (faceTypes != null) faceTypes[f + j] = p.faceTypes != null ? p.faceTypes[j] : 0;
                if (faceLabels != null) faceLabels[f + j] = p.faceLabels != null ? p.faceLabels[j] : -1;
                if (faceAlphas != null) faceAlphas[f + j] = p.faceAlphas != null ? p.faceAlphas[j] : 0;
                if (faceTextureIds != null) faceTextureIds[f + j] = p.faceTextureIds != null ? p.faceTextureIds[j] : -1;
                // -1 stays "no texture"; other indices move past the textures of earlier parts.
                if (faceTextures != null) faceTextures[f + j] = p.faceTextures != null && p.faceTextures[j] != -1 ? (byte) (p.faceTextures[j] + t) : -1;
            }
            for (int j = 0; j < p.textureCount; j++) {
                // A part without texture types leaves 0 there.
                if (p.textureTypes != null) textureTypes[t + j] = p.textureTypes[j];
                if (p.textureA != null) {
                    // Texture coordinates are vertex indices too, so they take the same shift as
                    // the faces; B and C are taken to exist along with A.
                    textureA[t + j] = (short) (p.textureA[j] + v);
                    textureB[t + j] = (short) (p.textureB[j] + v);
                    textureC[t + j] = (short) (p.textureC[j] + v);
                }
            }
            v += p.vertexCount;
            f += p.faceCount;
            t += p.textureCount;
        }
    }

    /** Model 0 of group id of the MODELS archive; null while the group is absent. */
    public static ModelData load(int id) {
        return load(id, 0);
    }

    /** As load(id), from the archive of the given revision: MODELS for OSRS, else rs2ModelsIndex. */
    public static ModelData load(int id, RevisionType revisionType) {
        // The same archive choice as MapLocation.modelsReady, so a model reported ready is the one
        // loaded here.
        CacheArchive archive = revisionType == RevisionType.OSRS ? Js5ConfigRegistry.modelsIndex : Js5ConfigRegistry.rs2ModelsIndex;
        return decode(id, archive.getFile(id, 0));
    }

    /** File file of group id of the MODELS archive; null while the group is absent. */
    public static ModelData load(int id, int file) {
        return decode(id, Js5ConfigRegistry.modelsIndex.getFile(id, file));
    }

    /**
     * Picks the decoder by the bytes: the two 23-byte-footer layouts end with two 0xFF bytes (the
     * bytes their footer leaves unread), and decodeModelIntoSlot tells them apart by flag bit 3;
     * anything else goes to decodeModel, whose byte 0 is 1.
     */
    static ModelData decode(int id, byte[] data) {
        if (data == null) {
            return null;
        }
        ModelData model = new ModelData();
        int n = data.length;
        // Two 0xFF bytes read as -1 in a signed byte; at least 23 bytes are needed for the footer.
        if (n >= 23 && data[n - 1] == -1 && data[n - 2] == -1) {
            // The low 16 bits pick one of the 65536 header slots.
            ModelDecoder.decodeModelIntoSlot(model, data, id & 0xFFFF);
        } else {
            ModelDecoder.decodeModel(model, data);
        }
        return model;
    }

    public void setLighting(int x, int y, int z) {
        lightingX = x;
        lightingY = y;
        lightingZ = z;
    }

    /** Faces of colour from get colour to. */
    public void recolor(short from, short to) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == from) {
                faceColors[i] = to;
            }
        }
    }

    /** Faces of texture from get texture to; a model without face textures is left as it is. */
    public void retexture(short from, short to) {
        if (faceTextureIds == null) {
            return;
        }
        for (int i = 0; i < faceCount; i++) {
            if (faceTextureIds[i] == from) {
                faceTextureIds[i] = to;
            }
        }
    }

    /**
     * A lit model. Each face normal is the cross product (B - A) x (C - A) scaled to length 256;
     * each vertex normal sums the normals of its faces, magnitude counting them. x, y, z point from
     * the model toward the light. A face colour is read as 16-bit hue/saturation/lightness with the
     * lightness in the low 7 bits; a corner's lightness is multiplied by (ambient + contrast * cos /
     * 8) / 128, cos being the cosine between its normal and the light, and kept in 0..127. Corners
     * take the vertex normals, faces whose type has bit 0 set the face normal; colour -1 (hidden)
     * stays -1.
     */
    public Model light(int ambient, int contrast, int x, int y, int z) {
        // This data is not changed; the model shares its geometry arrays.
        FaceNormal[] faceNormals = new FaceNormal[faceCount];
        VertexNormal[] vertexNormals = new VertexNormal[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            vertexNormals[i] = new VertexNormal();
        }
        for (int i = 0; i < faceCount; i++) {
            int a = faceVertexA[i];
            int b = faceVertexB[i];
            int c = faceVertexC[i];
            // Differences go to long before the cross product, whose products could overflow an
            // int.
            long ux = vertexX[b] - vertexX[a], uy = vertexY[b] - vertexY[a], uz = vertexZ[b] - vertexZ[a];
            long wx = vertexX[c] - vertexX[a], wy = vertexY[c] - vertexY[a], wz = vertexZ[c] - vertexZ[a];
            long nx = uy * wz - uz * wy, ny = uz * wx - ux * wz, nz = ux * wy - uy * wx;
            double length = Math.sqrt((double) nx * nx + (double) ny * ny + (double) nz * nz);
            FaceNormal normal = faceNormals[i] = new FaceNormal();
            // A face with no area keeps a zero normal but still counts toward its vertices'
            // magnitude.
            if (length > 0) {
                normal.x = (int) (nx * 256 / length);
                normal.y = (int) (ny * 256 / length);
                normal.z = (int) (nz * 256 / length);
            }
            // A vertex shared by three faces ends with magnitude 3 and the sum of their three
            // normals.
            for (int vertex : new int[] {a, b, c}) {
                VertexNormal vn = vertexNormals[vertex];
                vn.x += normal.x;
                vn.y += normal.y;
                vn.z += normal.z;
                vn.magnitude++;
            }
        }
        Model model = new Model(this, vertexNormals, faceNormals);
        // At least 1 so the division cannot be by zero; the light of createModel, (-30, -50, -30),
        // has length about 65.6.
        double light = Math.max(1, Math.sqrt(x * x + y * y + z * z));
        for (int i = 0; i < faceCount; i++) {
            int color = faceColors[i];
            // Bit 0 of the face type gives one flat colour from the face normal for all three
            // corners.
            if (faceTypes != null && (faceTypes[i] & 1) == 1) {
                FaceNormal n = faceNormals[i];
                model.faceColorA[i] = model.faceColorB[i] = model.faceColorC[i] = shade(color, n.x, n.y, n.z, ambient, contrast, x, y, z, light);
            } else {
                model.faceColorA[i] = shade(color, vertexNormals[faceVertexA[i]], ambient, contrast, x, y, z, light);
                model.faceColorB[i] = shade(color, vertexNormals[faceVertexB[i]], ambient, contrast, x, y, z, light);
                model.faceColorC[i] = shade(color, vertexNormals[faceVertexC[i]], ambient, contrast, x, y, z, light);
            }
        }
        return model;
    }

    private static int shade(int color, VertexNormal n, int ambient, int contrast, int x, int y, int z, double light) {
        return shade(color, n.x, n.y, n.z, ambient, contrast, x, y, z, light);
    }

    private static int shade(int color, int nx, int ny, int nz, int ambient, int contrast, int x, int y, int z, double light) {
        if (color == -1) {
            return -1;
        }
        double length = Math.sqrt((double) nx * nx + (double) ny * ny + (double) nz * nz);
        // The vertex normal's sum is divided by its own length here, so magnitude plays no part in
        // the shade.
        double cos = length == 0 ? 0 : (nx * x + ny * y + nz * z) / (length * light);
        // Lightness 100 at cos 0.5 with ambient 64 and contrast 850: 64 + 53.1 = 117.1, and 100
        // times 117.1 / 128 gives 91.
        int lightness = (int) ((color & 127) * (ambient + contrast * cos / 8) / 128);
        // faceColors are shorts, so a colour at or above 0x8000 arrives negative; & 0xFF80 drops
        // the sign-extended bits and keeps the high 9 bits.
        return (color & 0xFF80) | Math.max(0, Math.min(127, lightness));
    }
}

package unnamed;

/**
 * A lit model, as ModelData.light gives it: the geometry with a lit colour for each face corner and
 * the normals lighting computed. Widget, NpcDefinition and the scene use it under this one name.
 */
public class Model extends SceneObject {
    public int vertexCount;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    public int[] vertexLabels;
    public int faceCount;
    public int[] faceVertexA;
    public int[] faceVertexB;
    public int[] faceVertexC;
    public int[] faceColorA;
    public int[] faceColorB;
    public int[] faceColorC;
    public byte[] facePriorities;
    public int[] faceAlphas;
    public byte[] faceLabels;
    public VertexNormal[] vertexNormals;
    public FaceNormal[] faceNormals;

    /** Shares data's arrays; the lit colours are filled in by ModelData.light. */
    Model(ModelData data, VertexNormal[] vertexNormals, FaceNormal[] faceNormals) {
        vertexCount = data.vertexCount;
        vertexX = data.vertexX;
        vertexY = data.vertexY;
        vertexZ = data.vertexZ;
        vertexLabels = data.vertexLabels;
        faceCount = data.faceCount;
        faceVertexA = data.faceVertexA;
        faceVertexB = data.faceVertexB;
        faceVertexC = data.faceVertexC;
        // Geometry is shared with data, so moving data's vertices moves this model too; only the
        // lit colours are new.
        faceColorA = new int[faceCount];
        faceColorB = new int[faceCount];
        faceColorC = new int[faceCount];
        facePriorities = data.facePriorities;
        faceAlphas = data.faceAlphas;
        faceLabels = data.faceLabels;
        this.vertexNormals = vertexNormals;
        this.faceNormals = faceNormals;
    }

    private Model(Model other, boolean copyColors) {
        vertexCount = other.vertexCount;
        vertexX = other.vertexX.clone();
        vertexY = other.vertexY.clone();
        vertexZ = other.vertexZ.clone();
        vertexLabels = other.vertexLabels;
        faceCount = other.faceCount;
        // Face indices, labels and normals stay shared with other.
        faceVertexA = other.faceVertexA;
        faceVertexB = other.faceVertexB;
        faceVertexC = other.faceVertexC;
        // Without copyColors, changing the colours of either model changes both.
        faceColorA = copyColors ? other.faceColorA.clone() : other.faceColorA;
        faceColorB = copyColors ? other.faceColorB.clone() : other.faceColorB;
        faceColorC = copyColors ? other.faceColorC.clone() : other.faceColorC;
        facePriorities = other.facePriorities;
        // Alphas can be null; they are cloned only when present.
        faceAlphas = copyColors && other.faceAlphas != null ? other.faceAlphas.clone() : other.faceAlphas;
        faceLabels = other.faceLabels;
        vertexNormals = other.vertexNormals;
        faceNormals = other.faceNormals;
    }

    /**
     * A new model whose vertices are its own, so moving or scaling it leaves this one as it is;
     * with copyColors the lit colours and alphas are its own too, else they are shared.
     */
    public Model copy(boolean copyColors) {
        return new Model(this, copyColors);
    }

    /** Scales every vertex by x/128, y/128, z/128 (128 = unit). */
    public void scale(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            // Integer division truncates: a vertex of 100 scaled by 100 becomes 78, by 192 becomes
            // 150.
            vertexX[i] = vertexX[i] * x / 128;
            vertexY[i] = vertexY[i] * y / 128;
            vertexZ[i] = vertexZ[i] * z / 128;
        }
    }

    /** A model placed in the scene shows itself. */
    @Override
    public Model getVariant() {
        return this;
    }

    /** The model's extent on the y axis; 0 without vertices. */
    public int getModelHeight() {
        int min = 0;
        int max = 0;
        for (int i = 0; i < vertexCount; i++) {
            // Both start from the first vertex, so a model lying wholly above 0 still measures its
            // own extent.
            if (i == 0 || vertexY[i] < min) min = vertexY[i];
            if (i == 0 || vertexY[i] > max) max = vertexY[i];
        }
        return max - min;
    }
}

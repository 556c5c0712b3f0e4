/*
 * Plain vertex normal holder: three components and a magnitude, with a copy constructor that
 * duplicates all four fields.
 */
package unnamed;

public final class VertexNormalData {
    public int x;
    public int y;
    public int z;
    public int magnitude;

    public VertexNormalData() {
    }

    public VertexNormalData(VertexNormalData vertexNormalData) {
        this.x = vertexNormalData.x;
        this.y = vertexNormalData.y;
        this.z = vertexNormalData.z;
        this.magnitude = vertexNormalData.magnitude;
    }
}

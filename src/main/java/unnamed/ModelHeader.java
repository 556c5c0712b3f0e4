package unnamed;

/**
 * Plain holder; this class checks no offset against data's length.
 */
public final class ModelHeader {
    public byte[] data;
    public int originX;
    public int originY;
    public int originZ;
    public int vertexCount;
    public int faceCount;
    public int vertexDataOffset;
    public int faceTypeOffset;
    public int faceLabelOffset;
    public int faceTextureOffset;
    public int vertexDirOffset;
    public int faceColorOffset;
    public int faceInfoOffset;
    public int faceIndexOffset;
    public int vertexSkinOffset;
    public int faceAlphaOffset;
    public int texturePointerOffset;
}

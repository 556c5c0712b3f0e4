package unnamed;

/**
 * Plain holder; this class checks no offset against data's length.
 * ModelDecoder.decodeFromHeader reads the sections at: vertex flags vertexFlagsOffset, X/Y/Z deltas
 * vertexX/Y/ZOffset, face types faceTypeOffset, face compress types faceInfoOffset, texture coordinates
 * texturePointerOffset, face priorities facePriorityOffset.
 */
public final class ModelHeader {
    public byte[] data;
    public int vertexXOffset;
    public int vertexYOffset;
    public int vertexZOffset;
    public int vertexCount;
    public int faceCount;
    public int textureCount;
    public int vertexDataOffset;
    public int faceTypeOffset;
    public int faceLabelOffset;
    public int faceTextureOffset;
    public int vertexFlagsOffset;
    public int faceColorOffset;
    public int faceInfoOffset;
    public int faceIndexOffset;
    public int vertexSkinOffset;
    public int faceAlphaOffset;
    public int texturePointerOffset;
    public int facePriorityOffset;
}

/*
 * Decodes model byte arrays into a ModelData in three layouts. decodeModel reads an identifier-1
 * format whose footer ends the array. decodeModelIntoSlot reads a footer that starts 23 bytes from
 * the end and passes arrays without flag bit 3 to decodeLegacyModel. decodeFromHeader refills a
 * model from a ModelHeader already stored in the static ModelData.headers array. Each decoder
 * first adds up section sizes from the footer counts into start offsets, then parks several
 * cursors over the same array at those offsets and reads vertices, face attributes, face indices
 * and texture records in that order. Coordinates and indices are delta coded, so every section
 * must be read from its start in sequence.
 */
package unnamed;

/**
 * Holds only static decoders, and each one writes into the ModelData it is given instead of
 * returning a new model.
 */
public class ModelDecoder {

    /**
     * Fills model from an array in the identifier-1 format: counts, vertex coordinates and labels,
     * per-face colours and attributes, face indices and texture types. faceCount, defaultPriority
     * and textureCount are zeroed first, so a rejected array still leaves zero face and texture
     * counts for the priority fill and the setLighting call at the end.
     */
    public static void decodeModel(ModelData model, byte[] bs) {
        model.faceCount = 0;
        model.defaultPriority = 0;
        model.textureCount = 0;

        // Seven cursors share bs so that parallel sections can be read in one pass without seeking
        // back and forth; seven is the largest number of sections the face attribute loop reads
        // together.
        ByteBufferStream[] streams = new ByteBufferStream[7];
        for (int i = 0; i < streams.length; i++)
            streams[i] = new ByteBufferStream(bs);

        // Only a first byte of exactly 1 is decoded; any other value skips straight to the shared
        // tail of the method.
        short identifier = streams[0].readUnsignedByte();
        if (identifier != 1) {
            // A rejection is only printed to standard output. Nothing is thrown, and vertexCount
            // keeps whatever value the model already had.
            System.out.println("Invalid model identifier: " + identifier);
        } else {
            // The second byte is stepped over without being stored. The version is therefore the
            // third byte, and texture types start at offset 3.
            streams[0].readUnsignedByte();
            // The version later chooses the texture record width (below 14, exactly 14, or 15 and
            // up) and the width of face texture indices (16 and up read readSmart).
            model.version = streams[0].readUnsignedByte();

            // The footer fills the last 26 bytes: three count shorts (6), the flag byte (1), five
            // attribute bytes (5) and seven length shorts (14). 6 + 1 + 5 + 14 = 26, so the last
            // footer read ends exactly at bs.length.
            streams[0].setPosition(bs.length - 26);
            model.vertexCount = streams[0].readUnsignedShort();
            model.faceCount = streams[0].readUnsignedShort();
            model.textureCount = streams[0].readUnsignedShort();

            // flag byte
            short flags = streams[0].readUnsignedByte();
            // Bit 0x1 adds one face-type byte per face. Bits 0x10 and 0x20 switch vertex labels
            // and face alphas to readSmartOffset1 with explicit footer lengths. Bit 0x80 enables
            // the skin block located through the byte before the footer.
            boolean customFaceTypes = (flags & 0x1) == 0x1;
            boolean dataStartExplicitly = (flags & 0x2) == 0x2;
            boolean dataOffsetExplicitly = (flags & 0x4) == 0x4;
            boolean vertexLabels = (flags & 0x10) == 0x10;
            boolean faceAlphas = (flags & 0x20) == 0x20;
            boolean textureIds = (flags & 0x40) == 0x40;
            boolean countedDataStarts = (flags & 0x80) == 0x80;


            // A priority of 255 means one priority byte per face. Any other value becomes the
            // single default priority for every face.
            short priority = streams[0].readUnsignedByte();
            // faceLabels, textureFlags, faceTextures and vertexSkins each enable their section
            // only when exactly 1; 2 or any other value leaves it absent.
            short faceLabels = streams[0].readUnsignedByte();
            short textureFlags = streams[0].readUnsignedByte();

            short faceTextures = streams[0].readUnsignedByte();
            short vertexSkins = streams[0].readUnsignedByte();

            // The seven lengths are byte counts of the variable-size sections. The vertex label
            // and face alpha lengths are kept only when flag bits 0x10 and 0x20 are set, and are
            // recomputed below otherwise.
            int vertexXLength = streams[0].readUnsignedShort();
            int vertexYLength = streams[0].readUnsignedShort();
            int vertexZLength = streams[0].readUnsignedShort();
            int faceIndicesLength = streams[0].readUnsignedShort();
            int textureIndicesLength = streams[0].readUnsignedShort();
            int vertexLabelsLength = streams[0].readUnsignedShort();
            int faceAlphasLength = streams[0].readUnsignedShort();

            // Without bit 0x10 the vertex label section is either one byte per vertex or absent,
            // so the footer length is replaced. For example vertexSkins 1 with 40 vertices gives
            // 40 bytes, and any other vertexSkins gives 0.
            if (!vertexLabels) {
                if (vertexSkins == 1) {
                    vertexLabelsLength = model.vertexCount;
                } else {
                    vertexLabelsLength = 0;
                }
            }

            // The same rule applies to face alphas, keyed on textureFlags: one byte per face when
            // it is 1, otherwise none.
            if (!faceAlphas) {
                if (textureFlags == 1) {
                    faceAlphasLength = model.faceCount;
                } else {
                    faceAlphasLength = 0;
                }
            }

            int countTextureType0 = 0;
            int countTextureTypes1to3 = 0;
            int countTextureType2 = 0;
            // One type byte per texture follows the three header bytes. Type 0 records live in
            // their own 6-byte section, types 1 to 3 share the later texture sections, and type 2
            // also adds two bytes to the last one, hence the three counters.
            if (model.textureCount > 0) {
                model.textureTypes = new byte[model.textureCount];
                streams[0].setPosition(3);
                for (int texType = 0; texType < model.textureCount; texType++) {
                    model.textureTypes[texType] = streams[0].readByte();
                    if (model.textureTypes[texType] == 0) {
                        countTextureType0++;
                    }

                    if (model.textureTypes[texType] >= 1 && model.textureTypes[texType] <= 3) {
                        countTextureTypes1to3++;
                    }

                    if (model.textureTypes[texType] == 2) {
                        countTextureType2++;
                    }
                }
            }
            // Sections follow the texture types in a fixed order, and each start is the running
            // sum of all earlier sizes. For example textureCount 2, vertexCount 10 and faceCount 4
            // without custom face types put vertex flags at 5, type codes at 15 and compression
            // types also at 15.
            int offset = 3 + model.textureCount;
            int vertexFlagsOffset = offset;
            offset += model.vertexCount; // flags
            int offsetTypeCodes = offset;
            if (customFaceTypes) {
                offset += model.faceCount;
            }

            // The compression-type section, one byte per face, is always present; readFaceData
            // takes the strip code from its low three bits.
            int offsetCompressTypes = offset;
            offset += model.faceCount;

            // Per-face priorities occupy faceCount bytes only when priority is 255, so with any
            // other value the alpha section starts at the same offset.
            int facePrioritiesOffset = offset;
            if (priority == 255) {
                offset += model.faceCount;
            }

            // faceAlphasLength was fixed above, either from the footer under bit 0x20 or as 0 or
            // faceCount bytes.
            int faceAlphasOffset = offset;
            offset += faceAlphasLength;

            // The vertex label section sits after face alphas in this layout; decodeModelIntoSlot
            // orders those two the other way.
            int offsetVertexSkinFlags = offset;
            offset += vertexLabelsLength;

            int faceLabelsOffset = offset;
            if (faceLabels == 1) {
                offset += model.faceCount;
            }

            // Face indices use the footer length directly, because their deltas have variable
            // width.
            int faceIndicesOffset = offset;
            offset += faceIndicesLength;

            int faceTexturesOffset = offset;
            if (faceTextures == 1) {
                // Face texture ids are read as shorts, hence two bytes per face.
                offset += model.faceCount * 2;
            }

            int textureIndicesOffset = offset;
            offset += textureIndicesLength;

            int faceColorsOffset = offset;
            // Face colours are always present, two bytes per face, read as unsigned shorts in the
            // face loop.
            offset += model.faceCount * 2;

            // The vertex X, Y and Z delta sections follow one another; for example lengths 10, 12 and
            // 8 put Y 10 bytes after X and Z 12 bytes after Y.
            int vertexXPos = offset;
            offset += vertexXLength;
            int vertexYOffset = offset;
            offset += vertexYLength;
            int vertexZOffset = offset;
            offset += vertexZLength;

            // Type 0 texture records are three unsigned shorts each, 6 bytes, which
            // readTextureData reads through its first cursor.
            int offsetTextureMapCoords = offset;
            offset += countTextureType0 * 6;

            // Every type 1-3 texture has three unsigned shorts here, 6 bytes each, whatever the
            // version.
            int offsetTextureScaleX = offset;
            offset += (6 * countTextureTypes1to3);

            int offsetTextureRotation = offset;
            // 6, 7 or 9 bytes per texture by version, as readTextureData reads them.
            offset += ((model.version < 14 ? 6 : model.version == 14 ? 7 : 9) * countTextureTypes1to3);

            // The two sections that follow hold one byte per type 1-3 texture each;
            // readTextureData reads one byte from each per such texture.
            int offsetTextureTranslationX = offset;
            offset += countTextureTypes1to3;

            int offsetTextureTranslationY = offset;
            offset += countTextureTypes1to3;

            // One byte per type 1-3 texture, plus two more per type 2 texture because type 2 reads
            // three bytes here. One type-1 and one type-2 texture give 2 + 1 * 2 = 4 bytes,
            // matching 1 + 3 reads.
            int offsetTextureTopColors = offset;
            offset += (countTextureTypes1to3 + (countTextureType2 * 2));


            // Without bit 0x80 all four skin offsets stay at bs.length, the first position past
            // the data.
            int skinsOffset = bs.length;
            int skinsOffset1 = bs.length;
            int skinsOffset2 = bs.length;
            int skinsOffset3 = bs.length;

            // The skin block gives the skin count, the gap from the end of the summed sections to
            // the skin label data, and that data's length. After the label data come one byte per
            // vertex and then two runs of one short per skin, which the offsets below mark.
            if (countedDataStarts) {
                ByteBufferStream stream2 = new ByteBufferStream(bs);

                stream2.setPosition(bs.length - 26);
                // The byte just before the footer is the distance back to the skin block. For
                // example a footer at 500 whose preceding byte is 6 moves the cursor to 494, where
                // three shorts are read.
                stream2.setPosition(stream2.position() - bs[stream2.position() - 1]);
                model.skinCount = stream2.readUnsignedShort();
                int skinsDistance = stream2.readUnsignedShort();
                int skinsLength = stream2.readUnsignedShort();
                // skinsOffset is where readFaceData reads three bytes for each face with type bit
                // 3. Each following offset adds the previous part's size: skinsLength, then
                // vertexCount, then skinCount * 2.
                skinsOffset = offset + skinsDistance;
                skinsOffset1 = skinsOffset + skinsLength;
                skinsOffset2 = skinsOffset1 + model.vertexCount;
                skinsOffset3 = skinsOffset2 + (model.skinCount * 2);
            }

            // Arrays are sized from the footer counts before any section is read; a count of 0
            // gives empty arrays and loops that run zero times.
            model.vertexX = new int[model.vertexCount];
            model.vertexY = new int[model.vertexCount];
            model.vertexZ = new int[model.vertexCount];
            model.faceVertexA = new int[model.faceCount];
            model.faceVertexB = new int[model.faceCount];
            model.faceVertexC = new int[model.faceCount];

            // Optional arrays are created only when their section exists, and the read loops test
            // the same conditions before writing to each of them.
            if (vertexSkins == 1)
                model.vertexLabels = new int[model.vertexCount];
            if (customFaceTypes)
                model.faceTypes = new byte[model.faceCount];
            // When priority is not 255 no per-face array is made here, and the fill at the end of
            // the method gives every face defaultPriority.
            if (priority == 255)
                model.facePriorities = new byte[model.faceCount];
            else
                model.defaultPriority = (byte) priority;
            if (faceLabels == 1)
                model.faceLabels = new byte[model.faceCount];
            if (textureFlags == 1)
                model.faceAlphas = new int[model.faceCount];
            if (faceTextures == 1)
                model.faceTextureIds = new short[model.faceCount];
            // Per-face texture indices need face texture ids and also textures or skins; the face
            // loop keys on this array being non-null.
            if (faceTextures == 1 && (model.textureCount > 0 || model.skinCount > 0))
                model.faceTextures = new byte[model.faceCount];

            // Texture corner arrays exist only when textures do, and stay unset for a model
            // without textures.
            model.faceColors = new short[model.faceCount];
            if (model.textureCount > 0) {
                model.textureA = new short[model.textureCount];
                model.textureB = new short[model.textureCount];
                model.textureC = new short[model.textureCount];
            }

            // Cursors 0 to 4 read vertex flags, the three delta sections and vertex labels in
            // step, one vertex per iteration.
            streams[0].setPosition(vertexFlagsOffset);
            streams[1].setPosition(vertexXPos);
            streams[2].setPosition(vertexYOffset);
            streams[3].setPosition(vertexZOffset);
            streams[4].setPosition(offsetVertexSkinFlags);
            int x = 0;
            int y = 0;
            int z = 0;
            // Flag bits 0, 1 and 2 say whether X, Y and Z carry a delta, and a missing delta
            // repeats the previous coordinate. Flags 5 with deltas 10 and -4 from (0,0,0) give
            // (10,0,-4), then flags 2 with delta 3 give (10,3,-4).
            for (int i = 0; i < model.vertexCount; i++) {
                short flag = streams[0].readUnsignedByte();
                int sx = 0;
                if ((flag & 0x1) != 0)
                    sx = streams[1].readSmartOffset64();
                int sy = 0;
                if ((flag & 0x2) != 0)
                    sy = streams[2].readSmartOffset64();
                int sz = 0;
                if ((flag & 0x4) != 0)
                    sz = streams[3].readSmartOffset64();
                model.vertexX[i] = x + sx;
                model.vertexY[i] = y + sy;
                model.vertexZ[i] = z + sz;
                x = model.vertexX[i];
                y = model.vertexY[i];
                z = model.vertexZ[i];
                // With bit 0x10 labels come from readSmartOffset1. Otherwise each is a plain byte,
                // and 255 is stored as -1.
                if (vertexSkins == 1) {
                    if (vertexLabels) {
                        model.vertexLabels[i] = streams[4].readSmartOffset1();
                    } else {
                        model.vertexLabels[i] = streams[4].readUnsignedByte();
                        if (model.vertexLabels[i] == 255)
                            model.vertexLabels[i] = -1;
                    }
                }
            }

            // With skins present, one byte per vertex is summed into a local and each skin's two
            // shorts are read from the two per-skin runs placed by the skin block offsets.
            if (model.skinCount > 0) {
                streams[0].setPosition(skinsOffset1);
                streams[1].setPosition(skinsOffset2);
                streams[2].setPosition(skinsOffset3);
                int skinCount = 0;
                for (int i = 0; i < model.vertexCount; i++) {
                    skinCount += streams[0].readUnsignedByte();
                }

                // The two reads per skin come from separate cursors, because the two per-skin runs
                // are consecutive sections of skinCount * 2 bytes each.
                for (int i = 0; i < model.skinCount; i++) {
                    streams[1].readShort();
                    streams[2].readShort();
                }
            }

            // All seven cursors are re-parked at the per-face sections, so each face reads its
            // colour and optional attributes in one pass.
            streams[0].setPosition(faceColorsOffset);
            streams[1].setPosition(offsetTypeCodes);
            streams[2].setPosition(facePrioritiesOffset);
            streams[3].setPosition(faceLabelsOffset);
            streams[4].setPosition(faceAlphasOffset);
            streams[5].setPosition(faceTexturesOffset);
            streams[6].setPosition(textureIndicesOffset);

            for (int face = 0; face < model.faceCount; face++) {
                // The colour is read unsigned and narrowed to short, so 65535 is stored as -1.
                model.faceColors[face] = (short) streams[0].readUnsignedShort();
                if (customFaceTypes)
                    model.faceTypes[face] = streams[1].readByte();
                if (priority == 255)
                    model.facePriorities[face] = streams[2].readByte();
                if (faceLabels == 1)
                    model.faceLabels[face] = streams[3].readByte();
                if (textureFlags == 1) {
                    if (faceAlphas) {
                        model.faceAlphas[face] = streams[4].readSmartOffset1();
                    } else {
                        model.faceAlphas[face] = streams[4].readUnsignedByte();
                        if (model.faceAlphas[face] == 255)
                            model.faceAlphas[face] = -1;
                    }
                }
                // Face texture ids are stored as read, so a raw -1 marks a face without a texture
                // index.
                if (faceTextures == 1)
                    model.faceTextureIds[face] = (short) streams[5].readShort();

                // A texture index is read only for faces whose texture id is not -1, so that
                // section holds entries for textured faces alone. Version 16 and up use readSmart
                // and earlier versions a byte; both subtract 1, so a stored 0 becomes -1.
                if (model.faceTextures != null) {
                    if (model.faceTextureIds[face] != -1) {
                        if (model.version >= 16) {
                            model.faceTextures[face] = (byte) (streams[6].readSmart() - 1);
                        } else {
                            model.faceTextures[face] = (byte) (streams[6].readUnsignedByte() - 1);
                        }
                    } else {
                        model.faceTextures[face] = -1;
                    }
                }

            }

            // maxVertexIndex starts at -1 and only rises as readFaceData assigns indices, so a
            // model with no faces keeps -1.
            model.maxVertexIndex = -1;
            streams[0].setPosition(faceIndicesOffset);
            streams[1].setPosition(offsetCompressTypes);
            // The third cursor is the skin label cursor, which stays at bs.length without bit
            // 0x80. It is read only for faces with type bit 3 while skinCount is positive.
            streams[2].setPosition(skinsOffset);
            readFaceData(model, streams[0], streams[1], streams[2]);

            // The six texture sections are visited in the order their offsets were summed, and
            // readTextureData advances each cursor record by record.
            streams[0].setPosition(offsetTextureMapCoords);
            streams[1].setPosition(offsetTextureScaleX);
            streams[2].setPosition(offsetTextureRotation);
            streams[3].setPosition(offsetTextureTranslationX);
            streams[4].setPosition(offsetTextureTranslationY);
            streams[5].setPosition(offsetTextureTopColors);
            readTextureData(model, streams[0], streams[1],streams[2],streams[3], streams[4], streams[5]);

            // offset is now the first byte after the last summed section.
            streams[0].setPosition(offset);
        }

        // Without per-face priorities every face gets the default priority; on a bad identifier
        // this still runs with faceCount 0.
        if (model.facePriorities == null) {
            model.facePriorities = new byte[model.faceCount];
            for (int i = 0; i < model.faceCount; i++) {
                model.facePriorities[i] = model.defaultPriority;
            }
        }
        model.setLighting(32, 32, 32);
    }

    /**
     * Walks the texture records in texture order and reads each field from the section its type
     * uses, so every cursor moves by exactly the sizes decodeModel summed for that section. A
     * record's type decides which cursors move and by how much.
     */
    private static void readTextureData(ModelData model, ByteBufferStream zeroStream, ByteBufferStream coordStream,
                                        ByteBufferStream extraStream, ByteBufferStream typeStream,
                                        ByteBufferStream indexStream, ByteBufferStream textureStream) {

        for (int i = 0; i < model.textureCount; i++) {
            // Masking maps a negative type byte to 128-255, which matches none of the four
            // branches, so such a texture consumes no bytes.
            int set = model.textureTypes[i] & 0xFF;

            if (set == 0) {
                zeroStream.readUnsignedShort();
                zeroStream.readUnsignedShort();
                zeroStream.readUnsignedShort();
            }

            if (set == 1) {
                coordStream.readUnsignedShort();
                coordStream.readUnsignedShort();
                coordStream.readUnsignedShort();

                // Below version 14 this reads three shorts. Version 14 reads a short, a readMedium
                // and a short. Version 15 and later read three readMedium values.
                if (model.version < 15) {
                    extraStream.readUnsignedShort();
                    if (model.version < 14) {
                        extraStream.readUnsignedShort();
                    } else {
                        extraStream.readMedium();
                    }
                    extraStream.readUnsignedShort();
                } else {
                    extraStream.readMedium();
                    extraStream.readMedium();
                    extraStream.readMedium();
                }

                // One byte each from the two single-byte sections and the last section, matching
                // the one-byte-per-texture sizing of those sections.
                typeStream.readByte();
                indexStream.readByte();
                textureStream.readByte();
            }


            // Type 2 reads the same fields as type 1 but takes three bytes from the last section,
            // which is why decodeModel adds two bytes per type 2 texture there.
            if (set == 2) {
                coordStream.readUnsignedShort();
                coordStream.readUnsignedShort();
                coordStream.readUnsignedShort();

                if (model.version < 15) {
                    extraStream.readUnsignedShort();
                    if (model.version < 14) {
                        extraStream.readUnsignedShort();
                    } else {
                        extraStream.readMedium();
                    }
                    extraStream.readUnsignedShort();
                } else {
                    extraStream.readMedium();
                    extraStream.readMedium();
                    extraStream.readMedium();
                }
                typeStream.readByte();
                indexStream.readByte();
                textureStream.readByte();
                textureStream.readByte();
                textureStream.readByte();
            }

            // Type 3 consumes exactly what type 1 does, so only its count in the shared sections
            // matters.
            if (set == 3) {
                coordStream.readUnsignedShort();
                coordStream.readUnsignedShort();
                coordStream.readUnsignedShort();

                if (model.version < 15) {
                    extraStream.readUnsignedShort();
                    if (model.version < 14) {
                        extraStream.readUnsignedShort();
                    } else {
                        extraStream.readMedium();
                    }
                    extraStream.readUnsignedShort();
                } else {
                    extraStream.readMedium();
                    extraStream.readMedium();
                    extraStream.readMedium();
                }
                typeStream.readByte();
                indexStream.readByte();
                textureStream.readByte();
            }
        }
    }

    /**
     * Rebuilds triangle corners from a strip coding. The low three bits of each type byte choose
     * how the face reuses corners a, b, c of the previous face, and each new index is a delta from
     * offset, the last index read. Types 0 and 5-7 read no delta, leave the face at 0,0,0 and keep
     * the state.
     */
    private static void readFaceData(ModelData model, ByteBufferStream deltas, ByteBufferStream types, ByteBufferStream labels) {
        int offset = 0;
        int a = 0;
        int b = 0;
        int c = 0;
        for (int face = 0; face < model.faceCount; face++) {
            short vertexType = types.readUnsignedByte();
            // Only the low three bits select the strip type; bit 3 is tested separately at the end
            // of the loop for skin data.
            int type = vertexType & 7;

            // Type 1 reads three chained deltas: from offset 5, deltas 1, 2 and -1 give a = 6, b =
            // 8, c = 7, and offset becomes 7.
            if (type == 1) {
                a = (model.faceVertexA[face] = deltas.readSmartOffset64() + offset);
                b = (model.faceVertexB[face] = deltas.readSmartOffset64() + a);
                c = (model.faceVertexC[face] = deltas.readSmartOffset64() + b);
                offset = c;
                if (a > model.maxVertexIndex)
                    model.maxVertexIndex = a;
                if (b > model.maxVertexIndex)
                    model.maxVertexIndex = b;
                if (c > model.maxVertexIndex)
                    model.maxVertexIndex = c;
            }

            // Type 2 keeps a, moves the old c into b and reads a new c relative to offset: after
            // (6,8,7), delta 2 gives (6,7,9).
            if (type == 2) {
                b = c;
                c = (model.faceVertexC[face] = deltas.readSmartOffset64() + offset);
                offset = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
                // The reused corners were either compared when first read or are still the
                // starting 0, so only the new c is checked here.
                if (c > model.maxVertexIndex)
                    model.maxVertexIndex = c;
            }

            if (type == 3) {
                a = c;
                c = (model.faceVertexC[face] = deltas.readSmartOffset64() + offset);
                offset = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
                if (c > model.maxVertexIndex)
                    model.maxVertexIndex = c;
            }

            // Type 4 swaps a and b and reads a new c: after (9,7,10) and offset 10, delta 1 gives
            // (7,9,11).
            if (type == 4) {
                int tmp = a;
                a = b;
                b = tmp;
                c = (model.faceVertexC[face] = deltas.readSmartOffset64() + offset);
                offset = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
                if (c > model.maxVertexIndex)
                    model.maxVertexIndex = c;
            }
            // Type bit 3 marks three bytes in the skin label section for this face; they are
            // consumed only when the model has skins, which keeps that cursor aligned with the
            // faces that own entries.
            if (model.skinCount > 0 && (vertexType & 8) != 0) {
                labels.readUnsignedByte();
                labels.readUnsignedByte();
                labels.readUnsignedByte();
            }
        }
    }

    /**
     * Decodes the layout whose footer starts 23 bytes from the end into m, and first stores a new
     * ModelHeader holding the counts and the raw array at ModelData.headers[slot]. Arrays with
     * flag bit 3 clear go to decodeLegacyModel, which stores its own header in the same slot.
     */
    public static void decodeModelIntoSlot(ModelData m, byte[] d, int slot) {
        // All cursors share d. The first one reads the footer and texture types, then serves as
        // the vertex-flag, colour, index and type-0 texture cursor in turn.
        ByteStream modelStream_size = new ByteStream(d);
        ByteStream modelStream_x = new ByteStream(d);
        ByteStream modelStream_y = new ByteStream(d);
        ByteStream modelStream_z = new ByteStream(d);
        ByteStream modelStream_labels = new ByteStream(d);
        ByteStream modelStream_textures = new ByteStream(d);
        ByteStream modelStream_texture_indices = new ByteStream(d);
        // The footer read here is 21 bytes: vertex and face counts (shorts), texture count and
        // flags (bytes), five attribute bytes and five length shorts. It starts 23 bytes from the
        // end and leaves the last two bytes unread.
        modelStream_size.position = d.length - 23;
        int vcount = modelStream_size.readUnsignedShort();
        int fcount = modelStream_size.readUnsignedShort();
        // The texture count is a single byte in this layout, so at most 255 textures, unlike
        // decodeModel's short.
        int tcount = modelStream_size.readUnsignedByte();
        int flags;
        // The header is stored before the layout is known, so even a legacy array briefly has this
        // header in the slot.
        ModelHeader header = ModelData.headers[slot] = new ModelHeader();
        header.faceCount = fcount;
        header.textureCount = tcount;
        header.data = d;
        header.vertexCount = vcount;
        flags = modelStream_size.readUnsignedByte();
        final boolean hasFaceTypes = (1 & flags) == 1;
        // Flag bit 3 selects the versioned layout. Bit 0 alone decides face-type allocation, and
        // face-type reads in the face loop.
        final boolean hasVersion = (flags & 8) == 8;
        if (!hasVersion) {
            decodeLegacyModel(m, d, slot);
            return;
        }
        int version = 0;
        if (hasVersion) {
            // the version byte sits seven bytes before the remaining header fields
            modelStream_size.position -= 7;
            // After the flag byte the cursor is at length - 17. Stepping back 7 reads the version
            // at length - 24, and the step forward by 6 returns to length - 17 for the priority
            // byte.
            version = modelStream_size.readUnsignedByte();
            modelStream_size.position += 6;
        }

        // As in decodeModel, prio 255 means per-face priorities and any other value is the
        // default. Labels, alphas, face_textures and vertexskins enable their sections only when
        // exactly 1.
        int prio = modelStream_size.readUnsignedByte();
        int labels = modelStream_size.readUnsignedByte();
        int alphas = modelStream_size.readUnsignedByte();
        int face_textures = modelStream_size.readUnsignedByte();
        int vertexskins = modelStream_size.readUnsignedByte();

        int vertexXLength = modelStream_size.readUnsignedShort();
        int vertexYLength = modelStream_size.readUnsignedShort();
        int vertexZLength = modelStream_size.readUnsignedShort();
        int faceIndicesLength = modelStream_size.readUnsignedShort();
        int textureIndicesLength = modelStream_size.readUnsignedShort();

        int textureType0Count = 0;
        int textureType123Count = 0;
        int textureType2Count = 0;

        byte[] texture_render_types = null;
        byte[] texture_field_second_datatype_stuff = null;
        byte[] texture_p_type_3 = null;
        byte[] face_texture_indices = null;
        byte[] texture_field_third_datatype_stuff = null;
        byte[] texture_field_first_datatype_stuff = null;
        byte[] texture_field_fourth_datatype_stuff = null;
        int[] texture_field_first_datatype = null;
        int[] texture_field_second_datatype = null;
        int[] texture_field_third_datatype = null;
        short[] face_texture_ids = null;
        // This layout has no identifier header: texture type bytes start at offset 0, and the
        // first section starts at tcount.
        if (tcount > 0) {
            texture_render_types = new byte[tcount];
            modelStream_size.position = 0;
            for (int texture_id = 0; texture_id < tcount; texture_id++) {
                texture_render_types[texture_id] = modelStream_size.readByte();
                if (texture_render_types[texture_id] == 0) {
                    textureType0Count++;
                }
                if (texture_render_types[texture_id] >= 1
                        && texture_render_types[texture_id] <= 3) {
                    textureType123Count++;
                }
                if (texture_render_types[texture_id] == 2) {
                    textureType2Count++;
                }

            }
        }

        // Section starts are summed in a fixed order. With tcount 0, vcount 8, fcount 5 and flags
        // 0, vertex flags sit at 0, face types and type codes both at 8, and priorities at 13.
        int pos = tcount;
        int flags_pos = pos;
        pos += vcount;
        int face_types_pos = pos;
        if (hasFaceTypes)
            pos += fcount;
        // When flags is exactly 1, hasFaceTypes is also true, so face types advance pos twice; the
        // face type stream still starts at face_types_pos.
        if (flags == 1)
            pos += fcount;
        int type_pos = pos;
        pos += fcount;
        int prios_pos = pos;
        if (prio == 255)
            pos += fcount;
        // Unlike decodeModel, face alphas here come before vertex labels and are one byte per face
        // whenever alphas is 1.
        int alpha_pos = pos;
        if (alphas == 1)
            pos += fcount;
        // Vertex labels are one byte per vertex, present only with vertexskins 1.
        int vertex_labels_pos = pos;
        if (vertexskins == 1)
            pos += vcount;
        int labels_pos = pos;
        if (labels == 1)
            pos += fcount;
        int indices_pos = pos;
        pos += faceIndicesLength;
        int textures_pos = pos;
        if (face_textures == 1)
            pos += fcount * 2;
        int texture_indices_pos = pos;
        pos += textureIndicesLength;
        int colors_pos = pos;
        pos += fcount * 2;
        int vertex_x_pos = pos;
        pos += vertexXLength;
        int vertex_y_pos = pos;
        pos += vertexYLength;
        int vertex_z_pos = pos;
        pos += vertexZLength;
        int tex_plain_pos = pos;
        pos += textureType0Count * 6;
        int tex_corners_pos = pos;
        pos += 6 * textureType123Count;
        int tex_datatype_pos = pos;
        int tex_datatype_size = 6;

        // Version 14 gives 7 bytes per type 1-3 texture, 15 and above give 9, and every other
        // version gives 6. For example version 15 with two type-1 textures reserves 18 bytes.
        if (version != 14) {
            if (version >= 15)
                tex_datatype_size = 9;
        } else
            tex_datatype_size = 7;

        pos += tex_datatype_size * (textureType123Count);
        int tex_third_stuff_pos = pos;
        pos += textureType123Count;
        int tex_p_type_pos = pos;
        pos += textureType123Count;
        int tex_first_stuff_pos = pos;
        // One byte per type 1-3 texture plus two per type 2, matching the one or three bytes each
        // type reads from that section.
        pos += textureType123Count + (textureType2Count * 2);

        int[] model_pos_x = new int[vcount];
        int[] model_pos_y = new int[vcount];
        int[] model_pos_z = new int[vcount];
        int[] faceIndices_a = new int[fcount];
        int[] faceIndices_b = new int[fcount];
        int[] faceIndices_c = new int[fcount];


        // These arrays are always allocated here, and the conditional allocations only replace
        // them with fresh ones of the same size; vertex labels exist only with vertex skins.
        m.faceTypes = new byte[fcount];
        m.facePriorities = new byte[fcount];
        m.faceLabels = new byte[fcount];
        m.faceAlphas = new int[fcount];

        // Vertex labels are created only with vertex skins, and the vertex loop reads them
        // whenever the array is non-null.
        if (vertexskins == 1) {
            m.vertexLabels = new int[vcount];
        }
        if (hasFaceTypes) {
            m.faceTypes = new byte[fcount];
        }
        if (prio == 255) {
            m.facePriorities = new byte[fcount];
        } else {
            m.defaultPriority = (byte) prio;
        }
        if (labels == 1) {
            m.faceLabels = new byte[fcount];
        }
        if (alphas == 1) {
            m.faceAlphas = new int[fcount];
        }
        // Face texture ids exist when face_textures is 1, and per-face texture indices only when
        // there are also textures.
        if (face_textures == 1) {
            face_texture_ids = new short[fcount];
        }
        if (face_textures == 1 && tcount > 0) {
            face_texture_indices = new byte[fcount];
        }
        short[] faceColors = new short[fcount];
        // end_pos is the first byte after every summed section, and the first cursor is returned
        // there after the texture loop.
        int end_pos = pos;
        int[] texture_c = null;

        int[] texture_a = null;
        int[] texture_b = null;

        // Texture field arrays are created only for the types present, so each branch of the
        // texture loop writes only arrays that its own type count made non-null.
        if (tcount > 0) {
            texture_a = new int[tcount];
            texture_b = new int[tcount];
            texture_c = new int[tcount];
            if (textureType123Count > 0) {
                texture_field_first_datatype = new int[tcount];
                texture_field_second_datatype = new int[tcount];
                texture_field_third_datatype = new int[tcount];
                texture_field_third_datatype_stuff = new byte[tcount];
                texture_p_type_3 = new byte[tcount];
                texture_field_first_datatype_stuff = new byte[tcount];
            }

            if (textureType2Count > 0) {
                texture_field_fourth_datatype_stuff = new byte[tcount];
                texture_field_second_datatype_stuff = new byte[tcount];
            }
        }
        modelStream_size.position = flags_pos;
        modelStream_x.position = vertex_x_pos;
        modelStream_y.position = vertex_y_pos;
        modelStream_z.position = vertex_z_pos;
        modelStream_labels.position = vertex_labels_pos;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
        // Same delta rule as decodeModel, read with readSignedSmart: flag bits 0 to 2 select which
        // axes carry a delta, and the others repeat the previous coordinate.
        for (int vertex = 0; vertex < vcount; vertex++) {
            int vflags = modelStream_size.readUnsignedByte();
            int dx = 0;
            if ((vflags & 1) != 0)
                dx = modelStream_x.readSignedSmart();
            int dy = 0;
            if ((vflags & 2) != 0)
                dy = modelStream_y.readSignedSmart();
            int dz = 0;
            if ((vflags & 4) != 0)
                dz = modelStream_z.readSignedSmart();
            model_pos_x[vertex] = lastX + dx;
            model_pos_y[vertex] = lastY + dy;
            model_pos_z[vertex] = lastZ + dz;
            lastX = model_pos_x[vertex];
            lastY = model_pos_y[vertex];
            lastZ = model_pos_z[vertex];
            // Labels here are plain unsigned bytes from 0 to 255, with no mapping of 255 to -1.
            if (m.vertexLabels != null)
                m.vertexLabels[vertex] = modelStream_labels.readUnsignedByte();
        }

        modelStream_size.position = colors_pos;
        modelStream_x.position = face_types_pos;
        modelStream_y.position = prios_pos;
        modelStream_z.position = labels_pos;
        modelStream_labels.position = alpha_pos;
        modelStream_textures.position = textures_pos;
        modelStream_texture_indices.position = texture_indices_pos;
        // Seven cursors read colours, face types, priorities, labels, alphas, texture ids and
        // texture indices in one pass, one section each.
        for (int face = 0; face < fcount; face++) {
            faceColors[face] = (short) modelStream_size.readUnsignedShort();
            // Face types are read when flag bit 0 is set; a type of 2 blanks the face colour to -1
            // and every stored type is then reset to 0.
            if (hasFaceTypes) {
                m.faceTypes[face] = modelStream_x.readByte();
                if (m.faceTypes[face] == 2) {
                    faceColors[face] = -1;
                }
                m.faceTypes[face] = 0;
            }
            if (prio == 255)
                m.facePriorities[face] = modelStream_y.readByte();
            // Labels are read as signed bytes, and a negative one goes through 256 + value before
            // being narrowed back to byte.
            if (labels == 1) {
                m.faceLabels[face] = modelStream_z.readByte();
                if (m.faceLabels[face] < 0)
                    m.faceLabels[face] = (byte) (256 + m.faceLabels[face]);
            }
            if (alphas == 1)
                m.faceAlphas[face] = modelStream_labels.readUnsignedByte();
            // Texture ids are stored minus 1, so a raw 0 becomes -1, and that face then consumes
            // no texture index byte.
            if (face_textures == 1)
                face_texture_ids[face] = (short) ((modelStream_textures.readUnsignedShort()) - 1);
            // The index is read unsigned and stored minus 1, so raw 0 gives -1 and raw 255 gives
            // 254 narrowed to byte, which is -2.
            if (face_texture_indices != null)
                if (face_texture_ids[face] != -1) {
                        face_texture_indices[face] = (byte) ((modelStream_texture_indices.readUnsignedByte()) - 1);
                } else
                    face_texture_indices[face] = -1;
        }
        // The first cursor now reads index deltas and the second reads type bytes. The strip
        // coding matches readFaceData, but the whole type byte is compared, so only values 1 to 4
        // decode a face, and no maximum index is kept.
        modelStream_size.position = indices_pos;
        modelStream_x.position = type_pos;

        int a = 0;
        int b = 0;
        int c = 0;
        int working = 0;
         for (int face = 0; face < fcount; face++) {
             // A type byte with bit 3 or higher set, such as 9, matches no branch and leaves the
             // face at 0,0,0.
             int type = modelStream_x.readUnsignedByte();
             if (type == 1) {
                 a = modelStream_size.readSignedSmart() + working;

                 b = modelStream_size.readSignedSmart() + a;
                 c = modelStream_size.readSignedSmart() + b;
                 working = c;
                 faceIndices_a[face] = a;
                 faceIndices_b[face] = b;
                 faceIndices_c[face] = c;
             }
             if (type == 2) {
                 b = c;
                 c = modelStream_size.readSignedSmart() + working;
                 working = c;
                 faceIndices_a[face] = a;
                 faceIndices_b[face] = b;
                 faceIndices_c[face] = c;
             }
             if (type == 3) {
                 a = c;
                 c = modelStream_size.readSignedSmart() + working;
                 working = c;
                 faceIndices_a[face] = a;
                 faceIndices_b[face] = b;
                 faceIndices_c[face] = c;
             }
             if (type == 4) {
                 int tmp = a;
                 a = b;
                 b = tmp;
                 c = modelStream_size.readSignedSmart() + working;
                 working = c;
                 faceIndices_a[face] = a;
                 faceIndices_b[face] = b;
                 faceIndices_c[face] = c;
             }
         }
        // The six cursors move to the texture sections in summed order; the texture index cursor
        // takes no part here.
        modelStream_size.position = tex_plain_pos;
        modelStream_x.position = tex_corners_pos;
        modelStream_y.position = tex_datatype_pos;
        modelStream_z.position = tex_third_stuff_pos;
        modelStream_labels.position = tex_p_type_pos;
        modelStream_textures.position = tex_first_stuff_pos;

        for (int texture = 0; texture < tcount; texture++) {
            // Masking with 255 maps a negative type byte to 128-255, which no branch handles, so
            // that texture reads nothing.
            int texture_type = texture_render_types[texture] & 255;
            if (texture_type == 0) {
                texture_a[texture] = modelStream_size.readUnsignedShort();
                texture_b[texture] = modelStream_size.readUnsignedShort();
                texture_c[texture] = modelStream_size.readUnsignedShort();
            }
            if (texture_type == 1) {
                texture_a[texture] = modelStream_x.readUnsignedShort();
                texture_b[texture] = modelStream_x.readUnsignedShort();
                texture_c[texture] = modelStream_x.readUnsignedShort();
                // Below 15 this reads a short, then a readMedium for version 14 or a short below
                // it, then a short. Version 15 and up read three readMedium values.
                if (version < 15) {
                    texture_field_first_datatype[texture] = modelStream_y.readUnsignedShort();
                    if (version >= 14) {
                        texture_field_second_datatype[texture] = modelStream_y.readMedium();
                    } else {
                        texture_field_second_datatype[texture] = modelStream_y.readUnsignedShort();
                    }
                    texture_field_third_datatype[texture] = modelStream_y.readUnsignedShort();
                } else {
                    texture_field_first_datatype[texture] = modelStream_y.readMedium();
                    texture_field_second_datatype[texture] = modelStream_y.readMedium();
                    texture_field_third_datatype[texture] = modelStream_y.readMedium();
                }
                texture_field_third_datatype_stuff[texture] = modelStream_z.readByte();
                texture_p_type_3[texture] = modelStream_labels.readByte();
                texture_field_first_datatype_stuff[texture] = modelStream_textures.readByte();
            }
            // The branch order is inverted from type 1, but each version reads the same fields in
            // the same widths.
            if (texture_type == 2) {
                texture_a[texture] = modelStream_x.readUnsignedShort();
                texture_b[texture] = modelStream_x.readUnsignedShort();
                texture_c[texture] = modelStream_x.readUnsignedShort();
                if (version >= 15) {
                    texture_field_first_datatype[texture] = modelStream_y.readMedium();
                    texture_field_second_datatype[texture] = modelStream_y.readMedium();
                    texture_field_third_datatype[texture] = modelStream_y.readMedium();
                } else {
                    texture_field_first_datatype[texture] = modelStream_y.readUnsignedShort();
                    if (version < 14) {
                        texture_field_second_datatype[texture] = modelStream_y.readUnsignedShort();
                    } else {
                        texture_field_second_datatype[texture] = modelStream_y.readMedium();
                    }
                    texture_field_third_datatype[texture] = modelStream_y.readUnsignedShort();
                }
                texture_field_third_datatype_stuff[texture] = modelStream_z.readByte();
                texture_p_type_3[texture] = modelStream_labels.readByte();
                texture_field_first_datatype_stuff[texture] = modelStream_textures.readByte();
                // Type 2 takes two extra bytes from the last section, matching textureType2Count *
                // 2 in the sizing above.
                texture_field_fourth_datatype_stuff[texture] = modelStream_textures.readByte();
                texture_field_second_datatype_stuff[texture] = modelStream_textures.readByte();
            }
            if (texture_type == 3) {
                texture_a[texture] = modelStream_x.readUnsignedShort();
                texture_b[texture] = modelStream_x.readUnsignedShort();
                texture_c[texture] = modelStream_x.readUnsignedShort();
                if (version < 15) {
                    texture_field_first_datatype[texture] = modelStream_y.readUnsignedShort();
                    if (version < 14) {
                        texture_field_second_datatype[texture] = modelStream_y.readUnsignedShort();
                    } else {
                        texture_field_second_datatype[texture] = modelStream_y.readMedium();
                    }
                    texture_field_third_datatype[texture] = modelStream_y.readUnsignedShort();
                } else {
                    texture_field_first_datatype[texture] = modelStream_y.readMedium();
                    texture_field_second_datatype[texture] = modelStream_y.readMedium();
                    texture_field_third_datatype[texture] = modelStream_y.readMedium();
                }
                texture_field_third_datatype_stuff[texture] = modelStream_z.readByte();
                texture_p_type_3[texture] = modelStream_labels.readByte();
                texture_field_first_datatype_stuff[texture] = modelStream_textures.readByte();
            }
        }
        modelStream_size.position = end_pos;
        // Without per-face priorities every face gets prio. With 255 the array already holds the
        // bytes read in the face loop.
        if (prio != 255) {
            for (int face = 0; face < fcount; face++) {
                m.facePriorities[face] = (byte) prio;
            }
        }
        // Geometry and counts are assigned to m only here, after every section has been read.
        m.faceColors = faceColors;

        m.vertexCount = vcount;

        m.faceCount = fcount;

        m.vertexX = model_pos_x;
        m.vertexY = model_pos_y;
        m.vertexZ = model_pos_z;
        m.faceVertexA = faceIndices_a;
        m.faceVertexB = faceIndices_b;
        m.faceVertexC = faceIndices_c;
        m.setLighting(32, 32, 32);
    }

    /**
     * Fills the model from the offsets and counts of the header stored in the slot.
     */
    public static void decodeFromHeader(ModelData model, int slot) {
        // Every read position comes from the header's offset fields, so they must already point
        // into header.data for this slot.
        ModelHeader header = ModelData.headers[slot];
        model.vertexCount = header.vertexCount;
        model.faceCount = header.faceCount;
        model.textureCount = header.textureCount;
        // Texture pointer arrays are always created, and are empty when textureCount is 0.
        model.vertexX = new int[model.vertexCount];
        model.vertexY = new int[model.vertexCount];
        model.vertexZ = new int[model.vertexCount];
        model.faceVertexA = new int[model.faceCount];
        model.faceVertexB = new int[model.faceCount];
        model.faceVertexC = new int[model.faceCount];
        model.textureA = new short[model.textureCount];
        model.textureB = new short[model.textureCount];
        model.textureC = new short[model.textureCount];
        // a negative offset marks a section that is absent
        if (header.vertexSkinOffset >= 0) {
            model.vertexLabels = new int[model.vertexCount];
        }
        if (header.faceTypeOffset >= 0) {
            model.faceTypes = new byte[model.faceCount];
        }
        // A negative priority offset encodes the default priority as -offset - 1: offset -1 gives
        // 0, and offset -11 gives 10.
        if (header.facePriorityOffset >= 0) {
            model.facePriorities = new byte[model.faceCount];
        } else {
            model.defaultPriority = (byte) (-header.facePriorityOffset - 1);
        }
        if (header.faceLabelOffset >= 0) {
            model.faceLabels = new byte[model.faceCount];
        }
        if (header.faceAlphaOffset >= 0) {
            model.faceAlphas = new int[model.faceCount];
        }
        model.faceColors = new short[model.faceCount];
        // Five cursors start at the vertex section offsets. The fifth may start at a negative
        // offset, but it is read only while vertexLabels is non-null.
        ByteStream stream1 = new ByteStream(header.data);
        stream1.position = header.vertexFlagsOffset;
        ByteStream stream2 = new ByteStream(header.data);
        stream2.position = header.vertexXOffset;
        ByteStream stream3 = new ByteStream(header.data);
        stream3.position = header.vertexYOffset;
        ByteStream stream4 = new ByteStream(header.data);
        stream4.position = header.vertexZOffset;
        ByteStream stream5 = new ByteStream(header.data);
        stream5.position = header.vertexSkinOffset;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
        // Same delta rule as the other decoders: flag bits 0 to 2 select which of X, Y and Z read
        // a signed smart delta added to the previous vertex.
        for (int vertex = 0; vertex < model.vertexCount; vertex++) {
            int vflags = stream1.readUnsignedByte();
            int dx = 0;
            if ((vflags & 1) != 0) {
                dx = stream2.readSignedSmart();
            }
            int dy = 0;
            if ((vflags & 2) != 0) {
                dy = stream3.readSignedSmart();
            }
            int dz = 0;
            if ((vflags & 4) != 0) {
                dz = stream4.readSignedSmart();
            }
            model.vertexX[vertex] = lastX + dx;
            model.vertexY[vertex] = lastY + dy;
            model.vertexZ[vertex] = lastZ + dz;
            lastX = model.vertexX[vertex];
            lastY = model.vertexY[vertex];
            lastZ = model.vertexZ[vertex];
            if (model.vertexLabels != null) {
                model.vertexLabels[vertex] = stream5.readUnsignedByte();
            }
        }
        // The same five cursors are re-pointed at the face sections, and each optional attribute
        // is read only when its array is non-null.
        stream1.position = header.faceColorOffset;
        stream2.position = header.faceTypeOffset;
        stream3.position = header.facePriorityOffset;
        stream4.position = header.faceLabelOffset;
        stream5.position = header.faceAlphaOffset;
        for (int face = 0; face < model.faceCount; face++) {
            model.faceColors[face] = (short) stream1.readUnsignedShort();
            if (model.faceTypes != null) {
                // Types, priorities and labels are read as unsigned bytes and narrowed back to
                // byte, so 200 is stored as -56.
                model.faceTypes[face] = (byte) stream2.readUnsignedByte();
            }
            if (model.facePriorities != null) {
                model.facePriorities[face] = (byte) stream3.readUnsignedByte();
            }
            if (model.faceLabels != null) {
                model.faceLabels[face] = (byte) stream4.readUnsignedByte();
            }
            if (model.faceAlphas != null) {
                model.faceAlphas[face] = stream5.readUnsignedByte();
            }
        }
        // Face indices follow the same four strip types as readFaceData, with deltas from the
        // first cursor and type bytes from the second. Any other type value leaves the face at
        // 0,0,0.
        stream1.position = header.faceIndexOffset;
        stream2.position = header.faceInfoOffset;
        int a = 0;
        int b = 0;
        int c = 0;
        int last = 0;
        for (int face = 0; face < model.faceCount; face++) {
            int type = stream2.readUnsignedByte();
            if (type == 1) {
                a = stream1.readSignedSmart() + last;
                b = stream1.readSignedSmart() + a;
                c = stream1.readSignedSmart() + b;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
            }
            if (type == 2) {
                b = c;
                c = stream1.readSignedSmart() + last;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
            }
            if (type == 3) {
                a = c;
                c = stream1.readSignedSmart() + last;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
            }
            if (type == 4) {
                int tmp = a;
                a = b;
                b = tmp;
                c = stream1.readSignedSmart() + last;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
            }
        }
        // Each texture has three unsigned shorts narrowed to short, so 40000 is stored as -25536.
        stream1.position = header.texturePointerOffset;
        for (int texture = 0; texture < model.textureCount; texture++) {
            model.textureA[texture] = (short) stream1.readUnsignedShort();
            model.textureB[texture] = (short) stream1.readUnsignedShort();
            model.textureC[texture] = (short) stream1.readUnsignedShort();
        }
    }

    /**
     * Decodes the unversioned layout whose footer starts 23 bytes from the end into m, and stores
     * a new header for slot. It follows decodeModelIntoSlot except that no version byte is read,
     * texture records always use three shorts, and the face-type section depends on flags being
     * exactly 1.
     */
    static void decodeLegacyModel(ModelData m, byte[] d, int slot) {
        ByteStream modelStream_size = new ByteStream(d);
        ByteStream modelStream_x = new ByteStream(d);
        ByteStream modelStream_y = new ByteStream(d);
        ByteStream modelStream_z = new ByteStream(d);
        ByteStream modelStream_labels = new ByteStream(d);
        ByteStream modelStream_textures = new ByteStream(d);
        ByteStream modelStream_texture_indices = new ByteStream(d);
        // Same 21-byte footer as the versioned path, but the flag byte is followed directly by the
        // priority byte, with no version step.
        modelStream_size.position = d.length - 23;
        int vcount = modelStream_size.readUnsignedShort();
        int fcount = modelStream_size.readUnsignedShort();
        int tcount = modelStream_size.readUnsignedByte();
        int flags;
        // This header replaces the one decodeModelIntoSlot stored in the same slot before handing
        // over.
        ModelHeader header = ModelData.headers[slot] = new ModelHeader();
        header.data = d;
        header.vertexCount = vcount;
        header.faceCount = fcount;
        header.textureCount = tcount;
        flags = modelStream_size.readUnsignedByte();
        // ~(flags & 1) equals -2 only when bit 0 is set, since ~1 is -2.
        final boolean hasFaceTypes = ~(flags & 1) == -2;
        int prio = modelStream_size.readUnsignedByte();
        int labels = modelStream_size.readUnsignedByte();
        int alphas = modelStream_size.readUnsignedByte();
        int face_textures = modelStream_size.readUnsignedByte();
        int vertexskins = modelStream_size.readUnsignedByte();
        // The five footer lengths are, in order, those of the vertex X, Y, Z deltas, face indices
        // and face texture indices.
        int vertexXLength = modelStream_size.readUnsignedShort();
        int vertexYLength = modelStream_size.readUnsignedShort();
        int vertexZLength = modelStream_size.readUnsignedShort();
        int faceIndicesLength = modelStream_size.readUnsignedShort();
        int textureIndicesLength = modelStream_size.readUnsignedShort();

        int textureType0Count = 0;
        int textureType123Count = 0;
        int textureType2Count = 0;
        byte[] texture_render_types = null;
        byte[] texture_field_second_datatype_stuff = null;
        byte[] texture_p_type_3 = null;
        byte[] face_texture_indices = null;
        byte[] texture_field_third_datatype_stuff = null;
        byte[] texture_field_first_datatype_stuff = null;
        byte[] texture_field_fourth_datatype_stuff = null;
        int[] texture_field_first_datatype = null;
        int[] texture_field_second_datatype = null;
        int[] texture_field_third_datatype = null;
        short[] face_texture_ids = null;
        if (tcount > 0) {
            texture_render_types = new byte[tcount];
            modelStream_size.position = 0;
            for (int texture_id = 0; texture_id < tcount; texture_id++) {
                texture_render_types[texture_id] = modelStream_size.readByte();
                if (texture_render_types[texture_id] == 0) {
                    textureType0Count++;
                }
                if (texture_render_types[texture_id] >= 1
                        && texture_render_types[texture_id] <= 3) {
                    textureType123Count++;
                }
                if (texture_render_types[texture_id] == 2) {
                    textureType2Count++;
                }

            }
        }

        // Offsets are summed in the versioned order. For example tcount 1, vcount 4, fcount 2 and
        // flags 1 put vertex flags at 1, face types at 5 and type codes at 7.
        int pos = tcount;
        int flags_pos = pos;
        pos += vcount;
        // Face types take space only when flags is exactly 1. Flags 3 sets hasFaceTypes but
        // reserves no face-type bytes and reads none.
        int face_types_pos = pos;
        if (flags == 1)
            pos += fcount;
        int type_pos = pos;
        pos += fcount;
        int prios_pos = pos;
        if (prio == 255)
            pos += fcount;
        int alpha_pos = pos;
        if (alphas == 1)
            pos += fcount;
        int vertex_labels_pos = pos;
        if (vertexskins == 1)
            pos += vcount;
        int labels_pos = pos;
        if (labels == 1)
            pos += fcount;
        int indices_pos = pos;
        pos += faceIndicesLength;
        int textures_pos = pos;
        if (face_textures == 1)
            pos += fcount * 2;
        int texture_indices_pos = pos;
        pos += textureIndicesLength;
        int colors_pos = pos;
        pos += fcount * 2;
        int vertex_pos_x = pos;
        pos += vertexXLength;
        int vertex_pos_y = pos;
        pos += vertexYLength;
        int vertex_pos_z = pos;
        pos += vertexZLength;
        int tex_plain_pos = pos;
        pos += textureType0Count * 6;
        int tex_corners_pos = pos;
        // With no version, every type 1-3 texture takes 6 bytes in the corner section and 6 in the
        // next section, three shorts each.
        pos += textureType123Count * 6;
        int tex_datatype_pos = pos;
        pos += textureType123Count * 6;
        int tex_third_stuff_pos = pos;
        pos += textureType123Count;
        int tex_p_type_pos = pos;
        pos += textureType123Count;
        int tex_first_stuff_pos = pos;
        pos += textureType123Count + (textureType2Count * 2);

        int[] model_pos_x = new int[vcount];
        int[] model_pos_y = new int[vcount];
        int[] model_pos_z = new int[vcount];
        int[] faceIndices_a = new int[fcount];
        int[] faceIndices_b = new int[fcount];
        int[] faceIndices_c = new int[fcount];
        // As in the versioned path these arrays are always allocated; vertex labels exist only
        // with vertex skins.
        m.faceTypes = new byte[fcount];
        m.facePriorities = new byte[fcount];
        m.faceLabels = new byte[fcount];
        m.faceAlphas = new int[fcount];

        if (vertexskins == 1) {
            m.vertexLabels = new int[vcount];
        }
        // hasFaceTypes only decides allocation here; the face loop reads types under the stricter
        // flags == 1 test.
        if (hasFaceTypes) {
            m.faceTypes = new byte[fcount];
        }
        if (prio == 255) {
            m.facePriorities = new byte[fcount];
        } else {
            m.defaultPriority = (byte) prio;
        }
        if (labels == 1) {
            m.faceLabels = new byte[fcount];
        }
        if (alphas == 1) {
            m.faceAlphas = new int[fcount];
        }
        if (face_textures == 1) {
            face_texture_ids = new short[fcount];
        }
        if (face_textures == 1 && tcount > 0) {
            face_texture_indices = new byte[fcount];
        }
        short[] faceColors = new short[fcount];
        int[] texture_c = null;

        int[] texture_a = null;
        int[] texture_b = null;

        if (tcount > 0) {
            texture_a = new int[tcount];
            texture_b = new int[tcount];
            texture_c = new int[tcount];
            if (textureType123Count > 0) {
                texture_field_first_datatype = new int[tcount];
                texture_field_second_datatype = new int[tcount];
                texture_field_third_datatype = new int[tcount];
                texture_field_third_datatype_stuff = new byte[tcount];
                texture_p_type_3 = new byte[tcount];
                texture_field_first_datatype_stuff = new byte[tcount];
            }
            if (textureType2Count > 0) {
                texture_field_fourth_datatype_stuff = new byte[tcount];
                texture_field_second_datatype_stuff = new byte[tcount];
            }
        }
        // Vertices decode as in the versioned path: the flag byte selects signed smart deltas per
        // axis, and labels are read whenever the label array is non-null.
        modelStream_size.position = flags_pos;
        modelStream_x.position = vertex_pos_x;
        modelStream_y.position = vertex_pos_y;
        modelStream_z.position = vertex_pos_z;
        modelStream_labels.position = vertex_labels_pos;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
        for (int vertex = 0; vertex < vcount; vertex++) {
            int vflags = modelStream_size.readUnsignedByte();
            int dx = 0;
            if ((vflags & 1) != 0)
                dx = modelStream_x.readSignedSmart();
            int dy = 0;
            if ((vflags & 2) != 0)
                dy = modelStream_y.readSignedSmart();
            int dz = 0;
            if ((vflags & 4) != 0)
                dz = modelStream_z.readSignedSmart();
            model_pos_x[vertex] = lastX + dx;
            model_pos_y[vertex] = lastY + dy;
            model_pos_z[vertex] = lastZ + dz;
            lastX = model_pos_x[vertex];
            lastY = model_pos_y[vertex];
            lastZ = model_pos_z[vertex];
            // Vertex labels are stored as unsigned bytes, 0 to 255.
            if (m.vertexLabels != null)
                m.vertexLabels[vertex] = modelStream_labels.readUnsignedByte();
        }

        modelStream_size.position = colors_pos;
        modelStream_x.position = face_types_pos;
        modelStream_y.position = prios_pos;
        modelStream_z.position = labels_pos;
        modelStream_labels.position = alpha_pos;
        modelStream_textures.position = textures_pos;
        modelStream_texture_indices.position = texture_indices_pos;
        for (int face = 0; face < fcount; face++) {
            faceColors[face] = (short) modelStream_size.readUnsignedShort();
            // Only flags == 1 reads face types, matching the layout sums above. A type of 2 sets
            // the colour to -1, and the stored type is then reset to 0.
            if (flags == 1) {
                m.faceTypes[face] = modelStream_x.readByte();
                if (m.faceTypes[face] == 2) {
                    faceColors[face] = -1;
                }
                m.faceTypes[face] = 0;
            }
            if (prio == 255)
                m.facePriorities[face] = modelStream_y.readByte();
            if (labels == 1) {
                m.faceLabels[face] = modelStream_z.readByte();
                if (m.faceLabels[face] < 0)
                    m.faceLabels[face] = (byte) (256 + m.faceLabels[face]);
            }
            if (alphas == 1)
                m.faceAlphas[face] = modelStream_labels.readUnsignedByte();
            if (face_textures == 1)
                face_texture_ids[face] = (short) ((modelStream_textures.readUnsignedShort()) - 1);
            if (face_texture_indices != null)
                if (face_texture_ids[face] != -1) {
                    face_texture_indices[face] = (byte) ((modelStream_texture_indices.readUnsignedByte()) - 1);
                } else
                    face_texture_indices[face] = -1;
        }
        // Index deltas and type bytes are decoded with the same four strip types as the versioned
        // path; other type bytes leave a face at 0,0,0.
        modelStream_size.position = indices_pos;
        modelStream_x.position = type_pos;

        int a = 0;
        int b = 0;
        int c = 0;
        int working = 0;
        for (int face = 0; face < fcount; face++) {
            int type = modelStream_x.readUnsignedByte();
            if (type == 1) {
                a = modelStream_size.readSignedSmart() + working;
                b = modelStream_size.readSignedSmart() + a;
                c = modelStream_size.readSignedSmart() + b;
                working = c;
                faceIndices_a[face] = a;
                faceIndices_b[face] = b;
                faceIndices_c[face] = c;
            }
            if (type == 2) {
                b = c;
                c = modelStream_size.readSignedSmart() + working;
                working = c;
                faceIndices_a[face] = a;
                faceIndices_b[face] = b;
                faceIndices_c[face] = c;
            }
            if (type == 3) {
                a = c;
                c = modelStream_size.readSignedSmart() + working;
                working = c;
                faceIndices_a[face] = a;
                faceIndices_b[face] = b;
                faceIndices_c[face] = c;
            }
            if (type == 4) {
                int tmp = a;
                a = b;
                b = tmp;
                c = modelStream_size.readSignedSmart() + working;
                working = c;
                faceIndices_a[face] = a;
                faceIndices_b[face] = b;
                faceIndices_c[face] = c;
            }
        }
        modelStream_size.position = tex_plain_pos;
        modelStream_x.position = tex_corners_pos;
        modelStream_y.position = tex_datatype_pos;
        modelStream_z.position = tex_third_stuff_pos;
        modelStream_labels.position = tex_p_type_pos;
        modelStream_textures.position = tex_first_stuff_pos;
        // Every type 1-3 record reads three unsigned shorts from the datatype cursor, which keeps
        // the reads in line with the 6-byte sizing above.
        for (int texture = 0; texture < tcount; texture++) {
            int texture_type = texture_render_types[texture] & 255;
            if (texture_type == 0) {
                texture_a[texture] = modelStream_size.readUnsignedShort();
                texture_b[texture] = modelStream_size.readUnsignedShort();
                texture_c[texture] = modelStream_size.readUnsignedShort();
            }
            if (texture_type == 1) {
                texture_a[texture] = modelStream_x.readUnsignedShort();
                texture_b[texture] = modelStream_x.readUnsignedShort();
                texture_c[texture] = modelStream_x.readUnsignedShort();
                texture_field_first_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_second_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_third_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_third_datatype_stuff[texture] = modelStream_z.readByte();
                texture_p_type_3[texture] = modelStream_labels.readByte();
                texture_field_first_datatype_stuff[texture] = modelStream_textures.readByte();
            }
            if (texture_type == 2) {
                texture_a[texture] = modelStream_x.readUnsignedShort();
                texture_b[texture] = modelStream_x.readUnsignedShort();
                texture_c[texture] = modelStream_x.readUnsignedShort();
                texture_field_first_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_second_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_third_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_third_datatype_stuff[texture] = modelStream_z.readByte();
                texture_p_type_3[texture] = modelStream_labels.readByte();
                texture_field_first_datatype_stuff[texture] = modelStream_textures.readByte();
                texture_field_fourth_datatype_stuff[texture] = modelStream_textures.readByte();
                texture_field_second_datatype_stuff[texture] = modelStream_textures.readByte();
            }
            if (texture_type == 3) {
                texture_a[texture] = modelStream_x.readUnsignedShort();
                texture_b[texture] = modelStream_x.readUnsignedShort();
                texture_c[texture] = modelStream_x.readUnsignedShort();
                texture_field_first_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_second_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_third_datatype[texture] = modelStream_y.readUnsignedShort();
                texture_field_third_datatype_stuff[texture] = modelStream_z.readByte();
                texture_p_type_3[texture] = modelStream_labels.readByte();
                texture_field_first_datatype_stuff[texture] = modelStream_textures.readByte();
            }
        }
        // Without per-face priorities every face gets prio, so facePriorities is always fully
        // populated on return.
        if (prio != 255) {
            for (int face = 0; face < fcount; face++) {
                m.facePriorities[face] = (byte) prio;
            }
        }
        // The locally built geometry and colour arrays replace m's arrays at the end, along with
        // the vertex and face counts.
        m.faceColors = faceColors;
        m.vertexCount = vcount;
        m.faceCount = fcount;
        m.vertexX = model_pos_x;
        m.vertexY = model_pos_y;
        m.vertexZ = model_pos_z;
        m.faceVertexA = faceIndices_a;
        m.faceVertexB = faceIndices_b;
        m.faceVertexC = faceIndices_c;
    }
}

package unnamed;

import com.gallara.Client;
import com.gallara.cache.def.RevisionType;
import com.gallara.js5.Js5ConfigType;

/**
 * A location (object) definition: file id of the LOCATION group of the config archive (configsIndex).
 * Its models come from the models archive of its revision, as ModelData.load reads them.
 * <p>
 * Record layout: opcodes, each an unsigned byte followed by
 * its fields, ended by opcode 0. 1: models, a count byte then per model its id (unsigned short) and
 * the location type it serves (byte); 2: sizeX (byte); 3: sizeY (byte); 4: clipType (byte);
 * 5: does not block projectiles; 6: interactType (byte); 7: configFlag (byte); 8: animationId
 * (unsigned short, 65535 = none); 9: random animation start; 10: decorDisplacement (byte);
 * 11: shown in low memory; 12: casts no shadow; 13: occludes; 14: actions, a count byte then the
 * strings; 15: transforms, the varp (unsigned short), a count byte, then the location ids (unsigned
 * short, 65535 = none); 16: mapSceneId (unsigned short); 17: rotatable; 18: orientation (byte);
 * 19: mirrored.
 */
public class MapLocation extends DualNode {
    public static ObjectCache cache = new ObjectCache(64);

    public int id;
    public RevisionType revision = RevisionType.OSRS;
    public int[] modelIds;
    public int[] modelTypes;
    public int sizeX = 1;
    public int sizeY = 1;
    /** 0 does not block; 1 also blocks as a floor decoration; 2 (default) blocks. */
    public int clipType = 2;
    public boolean blocksProjectiles = true;
    public int interactType;
    public int configFlag;
    public int animationId = -1;
    public boolean randomAnimStart;
    public int decorDisplacement = 16;
    public boolean renderInLowMemory;
    public boolean castsShadow = true;
    public boolean occludes;
    public String[] actions;
    public int[] transforms;
    public int transformVarp = -1;
    public int mapSceneId = -1;
    public boolean rotatable;
    public int orientation;
    public boolean mirrored;

    /** Decoded definitions are cached by id; a missing record still gives (and caches) the defaults. */
    public static MapLocation forId(int id) {
        MapLocation location = (MapLocation) cache.get(id);
        if (location == null) {
            byte[] data = Js5ConfigRegistry.configsIndex.getFile(Js5ConfigType.LOCATION, id);
            location = new MapLocation();
            location.id = id;
            if (data != null) {
                location.decode(new ByteStream(data));
            }
            cache.put(location, id);
        }
        return location;
    }

    void decode(ByteStream stream) {
        // An opcode not listed here reads no fields, so any bytes it carries would be taken as the
        // next opcodes.
        for (int opcode = stream.readUnsignedByte(); opcode != 0; opcode = stream.readUnsignedByte()) {
            if (opcode == 1) {
                // A second opcode 1 replaces both arrays, which always stay the same length.
                int count = stream.readUnsignedByte();
                modelIds = new int[count];
                modelTypes = new int[count];
                for (int i = 0; i < count; i++) {
                    modelIds[i] = stream.readUnsignedShort();
                    modelTypes[i] = stream.readUnsignedByte();
                }
            } else if (opcode == 2) {
                sizeX = stream.readUnsignedByte();
            } else if (opcode == 3) {
                sizeY = stream.readUnsignedByte();
            } else if (opcode == 4) {
                clipType = stream.readUnsignedByte();
            } else if (opcode == 5) {
                blocksProjectiles = false;
            } else if (opcode == 6) {
                interactType = stream.readUnsignedByte();
            } else if (opcode == 7) {
                configFlag = stream.readUnsignedByte();
            } else if (opcode == 8) {
                // 65535 becomes -1, the same "none" as the default.
                animationId = id(stream.readUnsignedShort());
            } else if (opcode == 9) {
                randomAnimStart = true;
            } else if (opcode == 10) {
                decorDisplacement = stream.readUnsignedByte();
            } else if (opcode == 11) {
                renderInLowMemory = true;
            } else if (opcode == 12) {
                castsShadow = false;
            } else if (opcode == 13) {
                occludes = true;
            } else if (opcode == 14) {
                actions = new String[stream.readUnsignedByte()];
                for (int i = 0; i < actions.length; i++) {
                    actions[i] = stream.readString();
                }
            } else if (opcode == 15) {
                // The varp is kept as read; only the location ids map 65535 to -1.
                transformVarp = stream.readUnsignedShort();
                transforms = new int[stream.readUnsignedByte()];
                for (int i = 0; i < transforms.length; i++) {
                    transforms[i] = id(stream.readUnsignedShort());
                }
            } else if (opcode == 16) {
                mapSceneId = stream.readUnsignedShort();
            } else if (opcode == 17) {
                rotatable = true;
            } else if (opcode == 18) {
                orientation = stream.readUnsignedByte();
            } else if (opcode == 19) {
                mirrored = true;
            }
        }
    }

    private static int id(int value) {
        return value == 65535 ? -1 : value;
    }

    /**
     * True once opcode 14 was read, even with a count of 0.
     */
    public boolean hasActions() {
        return actions != null;
    }

    /** The definition shown in this one's place now: transforms[value of the varp]; null (nothing) outside them or at -1. */
    public MapLocation transform() {
        // Only for definitions with opcode 15: with transforms null or transformVarp -1 this
        // throws.
        int value = Client.instance.varps[transformVarp];
        // A varp value of 3 with 2 transforms gives -1, so null.
        int id = value >= 0 && value < transforms.length ? transforms[value] : -1;
        return id == -1 ? null : forId(id);
    }

    public boolean supportsModelType(int type) {
        if (modelTypes != null) {
            for (int modelType : modelTypes) {
                if (modelType == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when every model of the definition is in its archive (the missing ones are asked for). */
    public boolean modelsReady() {
        // True for a definition without models.
        boolean ready = true;
        if (modelIds != null) {
            for (int modelId : modelIds) {
                CacheArchive archive = revision == RevisionType.OSRS ? Js5ConfigRegistry.modelsIndex : Js5ConfigRegistry.rs2ModelsIndex;
                // &= rather than returning at the first miss, so every model is checked and each
                // missing one asked for.
                ready &= archive.isFileReady(modelId, 0);
            }
        }
        return ready;
    }

    /**
     * The lit model of the location type (its models of that type merged), turned by orientation & 3
     * quarter turns clockwise; null when it has none or one is not loaded. heights, x, height and y
     * say where it stands (scene units); the model is the same wherever it stands, since ground
     * contouring is not among the definition's fields.
     */
    public Model createModel(int type, int orientation, int[][] heights, int x, int height, int y) {
        ModelData[] parts = new ModelData[modelIds == null ? 0 : modelIds.length];
        int count = 0;
        for (int i = 0; i < parts.length; i++) {
            // modelTypes has the length of modelIds, since opcode 1 sets both.
            if (modelTypes[i] == type) {
                parts[count] = ModelData.load(modelIds[i], revision);
                // count moves on after the check; one part not loaded gives no model at all.
                if (parts[count++] == null) {
                    return null;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        // load decodes a fresh ModelData on each call, so turning the single part in place changes
        // nothing shared.
        ModelData data = count == 1 ? parts[0] : new ModelData(parts, count);
        // Each turn maps (x, z) to (z, -x): a vertex at x 10, z 0 ends at x 0, z -10.
        for (int turn = 0; turn < (orientation & 3); turn++) {
            for (int v = 0; v < data.vertexCount; v++) {
                int vx = data.vertexX[v];
                data.vertexX[v] = data.vertexZ[v];
                data.vertexZ[v] = -vx;
            }
        }
        // With ambient 64 and contrast 850, a corner facing the light (cos 1) keeps (64 + 106) /
        // 128, about 1.33 of its lightness, clamped at 127; from cos about -0.6 down it goes to 0.
        return data.light(64, 850, -30, -50, -30);
    }

    /** The same model as createModel: the map load names it this way. */
    public Model getModel(int type, int orientation, int[][] heights, int x, int height, int y) {
        return createModel(type, orientation, heights, x, height, y);
    }
}

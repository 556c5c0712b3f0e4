/*
 * Decodes identity kit records from the configs index into body model ids, up to five chathead
 * model ids, and recolor and retexture pairs. Two methods report whether all the needed model
 * files are present in the models index. getModel and getChatheadModel then load those models,
 * merge them and apply the color and texture swaps in table order. getIdentKit caches each kit it
 * builds, including one whose file was missing.
 */
package unnamed;

import com.gallara.js5.Js5ConfigType;

/**
 * Identity kit definition decoded from a config file. Decoded kits are kept in a 64-entry
 * ObjectCache keyed by id.
 */
public final class IdentKit extends DualNode {
    public int type = -1;
    private int[] modelIds;
    /**
     * Six zero pairs by default; opcode 40 replaces both arrays with ones sized by its count.
     */
    private short[] recolorFrom = new short[6];
    private short[] recolorTo = new short[6];
    public short[] retextureFrom;
    public short[] retextureTo;
    /**
     * Five chathead slots, with -1 marking an unused slot.
     */
    private final int[] chatheadModelIds = { -1, -1, -1, -1, -1 };
    public boolean nonSelectable;
    public static ObjectCache cache = new ObjectCache(64);

    public static IdentKit getIdentKit(int id) {
        IdentKit identKit = (IdentKit) IdentKit.cache.get(id);
        if (identKit == null) {
            byte[] data = Js5ConfigRegistry.configsIndex.getFile(Js5ConfigType.IDENTKIT, id);
            identKit = new IdentKit();
            if (data != null) {
                identKit.decode(new ByteStream(data));
                // This fixed pair overwrites slot 0 after decoding and so replaces any pair opcode
                // 40 stored there; it is applied only when the file exists.
                identKit.recolorFrom[0] = -10304;
                identKit.recolorTo[0] = 6798;
            }
            IdentKit.cache.put(identKit, id);
        }
        return identKit;
    }

    public void decode(final ByteStream byteStream) {
        while (true) {
            final int opcode = byteStream.readUnsignedByte();
            if (opcode == 0) {
                break;
            } else if (opcode == 1) {
                this.type = byteStream.readUnsignedByte();
            } else if (opcode == 2) {
                final int count = byteStream.readUnsignedByte();
                // The opcode sets the array length, so a later opcode 2 replaces the earlier list.
                this.modelIds = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.modelIds[i] = byteStream.readUnsignedShort();
                }
            } else if (opcode == 3) {
                this.nonSelectable = true;
            } else if (opcode == 40) {
                final int count = byteStream.readUnsignedByte();
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];

                for (int i = 0; i < count; ++i) {
                    this.recolorFrom[i] = (short) byteStream.readShort();
                    this.recolorTo[i] = (short) byteStream.readShort();
                }
            } else if (opcode == 41) {
                final int count = byteStream.readUnsignedByte();
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];

                for (int i = 0; i < count; ++i) {
                    this.retextureFrom[i] = (short) byteStream.readShort();
                    this.retextureTo[i] = (short) byteStream.readShort();
                }
            } else if (opcode >= 60 && opcode < 70) {
                // Opcodes 60 and up map to slots by subtracting 60: opcode 62 fills slot 2.
                this.chatheadModelIds[opcode - 60] = byteStream.readUnsignedShort();
            } else {
                // An unknown opcode consumes no bytes, so decoding continues with the next byte as
                // an opcode.
                System.out.println("Error unrecognised config code: " + opcode);
            }
        }
    }

    /**
     * A kit with no body models needs nothing loaded and reports ready. The loop checks every id
     * without stopping at the first missing one.
     */
    public boolean areModelsReady() {
        if (this.modelIds == null) {
            return true;
        }
        boolean ready = true;
        for (final int id : this.modelIds) {
            if (!Js5ConfigRegistry.modelsIndex.isFileReady(id, 0)) {
                ready = false;
            }
        }
        return ready;
    }

    public ModelData getModel() {
        if (this.modelIds == null) {
            return null;
        }
        final ModelData[] models = new ModelData[this.modelIds.length];
        for (int i = 0; i < this.modelIds.length; ++i) {
            models[i] = ModelData.load(this.modelIds[i]);
        }
        ModelData model;
        // A single model is returned as loaded, without merging; two or more are combined into a
        // new ModelData.
        if (models.length == 1) {
            model = models[0];
        } else {
            model = new ModelData(models, models.length);
        }
        // Retexturing sits inside the recolor check, so it runs only when the model is non-null
        // and recolorFrom is set.
        if (model != null && this.recolorFrom != null) {
            for (int i = 0; i < this.recolorFrom.length; ++i) {
                model.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
            if (this.retextureFrom != null) {
                for (int i = 0; i < this.retextureFrom.length; ++i) {
                    model.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }
        }
        return model;
    }

    public boolean areChatheadModelsReady() {
        boolean ready = true;
        // Slots holding -1 are skipped, so a kit with no chathead ids reports ready.
        for (int i = 0; i < 5; ++i) {
            if (this.chatheadModelIds[i] != -1 && !Js5ConfigRegistry.modelsIndex.isFileReady(this.chatheadModelIds[i], 0)) {
                ready = false;
            }
        }
        return ready;
    }

    public ModelData getChatheadModel() {
        final ModelData[] models = new ModelData[5];
        int count = 0;
        // Loaded models are packed at the front: ids in slots 0 and 3 land in models[0] and
        // models[1], and count becomes 2.
        for (int j = 0; j < 5; ++j) {
            if (this.chatheadModelIds[j] != -1) {
                models[count++] = ModelData.load(this.chatheadModelIds[j]);
            }
        }
        // A merged model is always built here, even from zero or one loaded model, so this method
        // never returns null.
        final ModelData model = new ModelData(models, count);
        if (this.recolorFrom != null) {
            for (int j = 0; j < this.recolorFrom.length; ++j) {
                model.recolor(this.recolorFrom[j], this.recolorTo[j]);
            }
        }
        // Unlike getModel, retexturing here does not depend on the recolor table.
        if (this.retextureFrom != null) {
            for (int j = 0; j < this.retextureFrom.length; ++j) {
                model.retexture(this.retextureFrom[j], this.retextureTo[j]);
            }
        }
        return model;
    }
}

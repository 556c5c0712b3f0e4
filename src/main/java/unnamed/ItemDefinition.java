package unnamed;

import com.gallara.js5.Js5ConfigType;

/**
 * Item definition. Record (file id of group Js5ConfigType.ITEM of the config archive): u8 opcodes
 * ending with 0; 1 u16 model id; 2 string name; 4 u16 rotationX; 5 u16 rotationY; 6 signed byte
 * ambient; 7 signed byte contrast; 8 u16 noteTemplate (the item is a noted variant); 10..19 stack
 * variant: u16 item id shown from u16 amount up. Other opcodes read nothing. A missing record gives
 * a default definition (name "null", no model), cached as well.
 */
public class ItemDefinition extends DualNode {
    /**
     * Definitions by id, sized 64. Repeated lookups of an id share one object while it stays
     * cached.
     */
    public static ObjectCache cache = new ObjectCache(64);
    /** Lit models by the id of the item (or stack variant) they show. */
    public static ObjectCache modelCache = new ObjectCache(50);

    public int id;
    public String name = "null";
    public int modelId = -1;
    public int rotationX;
    public int rotationY;
    public int ambient;
    public int contrast;
    public int noteTemplate = -1;
    public int[] stackIds;
    public int[] stackAmounts;

    public static ItemDefinition lookup(int id) {
        ItemDefinition item = (ItemDefinition) cache.get(id);
        if (item == null) {
            byte[] data = Js5ConfigRegistry.configsIndex.getFile(Js5ConfigType.ITEM, id);
            item = new ItemDefinition();
            item.id = id;
            if (data != null) {
                item.decode(new ByteStream(data));
            }
            cache.put(item, id);
        }
        return item;
    }

    void decode(ByteStream stream) {
        // Each record is read to its 0 opcode. Unknown opcodes read no bytes, so any data they
        // carry is taken as the next opcode.
        for (int opcode; (opcode = stream.readUnsignedByte()) != 0; ) {
            if (opcode == 1) {
                modelId = stream.readUnsignedShort();
            } else if (opcode == 2) {
                name = stream.readString();
            } else if (opcode == 4) {
                rotationX = stream.readUnsignedShort();
            } else if (opcode == 5) {
                rotationY = stream.readUnsignedShort();
            } else if (opcode == 6) {
                ambient = stream.readByte();
            } else if (opcode == 7) {
                contrast = stream.readByte();
            } else if (opcode == 8) {
                noteTemplate = stream.readUnsignedShort();
            } else if (opcode >= 10 && opcode < 20) {
                if (stackIds == null) {
                    // Both arrays are made together with ten slots, one per stack opcode. Slots
                    // never set keep amount 0.
                    stackIds = new int[10];
                    stackAmounts = new int[10];
                }
                // Opcode 10 fills slot 0 and opcode 19 fills slot 9. A repeated opcode overwrites
                // its slot.
                stackIds[opcode - 10] = stream.readUnsignedShort();
                stackAmounts[opcode - 10] = stream.readUnsignedShort();
            }
        }
    }

    /** The item shown for a stack: the last variant (in opcode order) whose amount is reached, else this item. */
    ItemDefinition forAmount(int amount) {
        int shown = -1;
        // Amounts of 1 or less always show this item, even when it has variants.
        if (stackIds != null && amount > 1) {
            for (int i = 0; i < 10; i++) {
                // There is no break, so a later reached slot wins. With amounts 2, 5 and 10,
                // amount 7 shows the slot 1 variant.
                if (stackAmounts[i] != 0 && amount >= stackAmounts[i]) {
                    shown = stackIds[i];
                }
            }
        }
        // A variant id is looked up like any item, so it goes through the same cache.
        return shown == -1 ? this : lookup(shown);
    }

    /** The unlit model for a stack of amount; null without a model or while it is not loaded. */
    public ModelData getModel(int amount) {
        ItemDefinition item = forAmount(amount);
        return item.modelId == -1 ? null : ModelData.load(item.modelId);
    }

    /** The lit model for a stack of quantity, lit as Widget lights items; null as for getModel. */
    public Model getQuantityModel(int quantity) {
        ItemDefinition item = forAmount(quantity);
        // Keyed by the shown item's id, so each stack variant caches its own lit model.
        Model model = (Model) modelCache.get(item.id);
        if (model == null) {
            // Amount 1 takes the variant's own model and never a further variant.
            ModelData data = item.getModel(1);
            if (data == null) {
                // Nothing is cached on null, so a model that is still loading is tried again on
                // the next call.
                return null;
            }
            // Ambient and contrast are added to bases of 64 and 768. For example, ambient 10
            // lights at 74.
            model = data.light(64 + item.ambient, 768 + item.contrast, -50, -10, -50);
            modelCache.put(model, item.id);
        }
        return model;
    }
}

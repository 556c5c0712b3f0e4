package unnamed;

import com.gallara.js5.Js5ConfigType;

/**
 * A varbit: bits startBit..endBit of varp baseVar. Record (file id of group Js5ConfigType.VARBIT
 * of the config archive): u8 opcodes ending with 0; opcode 1 = u16 baseVar, u8 startBit, u8 endBit;
 * other opcodes read nothing. A missing record gives bit 0 of varp 0, cached as well.
 */
public class VarbitDefinition extends DualNode {
    public static ObjectCache cache = new ObjectCache(64);
    public int baseVar;
    public int startBit;
    public int endBit;

    public static VarbitDefinition lookup(int id) {
        // On a cache hit the archive is not read.
        VarbitDefinition varbit = (VarbitDefinition) cache.get(id);
        if (varbit == null) {
            byte[] data = Js5ConfigRegistry.configsIndex.getFile(Js5ConfigType.VARBIT, id);
            varbit = new VarbitDefinition();
            if (data != null) {
                ByteStream stream = new ByteStream(data);
                // The loop ends at opcode 0. Any opcode other than 1 reads no bytes, so the next
                // byte is taken as an opcode.
                for (int opcode; (opcode = stream.readUnsignedByte()) != 0; ) {
                    // A later opcode 1 overwrites the values of an earlier one.
                    if (opcode == 1) {
                        varbit.baseVar = stream.readUnsignedShort();
                        varbit.startBit = stream.readUnsignedByte();
                        varbit.endBit = stream.readUnsignedByte();
                    }
                }
            }
            // The result is stored even when data is null, so a missing record is not read again
            // while it stays cached.
            cache.put(varbit, id);
        }
        return varbit;
    }
}

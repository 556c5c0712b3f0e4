package unnamed;

/**
 * An area of the world map (config group AREA). Record (as the sample cache writes it): opcodes
 * until 0; 1: u16 sprite id of its map icon; 2: name string.
 */
public class AreaDef {
    public static AreaDef[] areas;

    public final int id;
    public int spriteId = -1;
    public String name = "";
    public ImageBuffer icon;

    public AreaDef(int id) {
        this.id = id;
    }

    public void decode(ByteStream stream) {
        // A record holding only 0 leaves spriteId at -1 and the name empty.
        for (int opcode = stream.readUnsignedByte(); opcode != 0; opcode = stream.readUnsignedByte()) {
            if (opcode == 1) {
                spriteId = stream.readUnsignedShort();
            } else if (opcode == 2) {
                name = stream.readString();
            }
        }
    }

    /** Loads the map icon; it stays null when the area has none or its sprite is not there yet. */
    public void init() {
        // A spriteId of -1 means no opcode 1 was read, so the area has no icon.
        if (spriteId != -1) {
            icon = ImageBuffer.load(spriteId, 0);
        }
    }
}

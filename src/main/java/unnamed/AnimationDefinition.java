/*
 * Loads render-animation config records by id, keeping only the run, walk, stand, turn and idle
 * animation ids. getAnimation checks a shared cache, fetches the record bytes from the RS2 configs
 * index and hands them to decode. decode reads one opcode at a time until a zero byte and passes
 * each opcode to decodeOpcode. decodeOpcode must consume exactly that opcode's payload so the next
 * read lands on the following opcode.
 */
package unnamed;

import com.gallara.js5.Js5ConfigTypeRS2;

public class AnimationDefinition extends DualNode {
    /**
     * Each animation id stays -1 until its opcode is decoded; a decoded id already includes
     * ConfigIdOffsets.rs2IdOffset.
     */
    public int id = -1;
    public int runAnimation = -1;
    public int walkAnimation = -1;
    public int standAnimation = -1;
    public int turnAnimation = -1;
    public int idleAnimation = -1;
    /**
     * Shared by every lookup; entries are keyed by the config id passed to getAnimation.
     */
    public static ObjectCache cache = new ObjectCache(64);

    public static AnimationDefinition getAnimation(int id) {
        AnimationDefinition animationDefinition = (AnimationDefinition) cache.get(id);
        if (animationDefinition == null) {
            byte[] data = Js5ConfigRegistry.rs2ConfigsIndex.getFile(Js5ConfigTypeRS2.RENDER_ANIMATIONS, id);
            animationDefinition = new AnimationDefinition();
            animationDefinition.id = id;
            // With no file data, every id stays -1, yet the definition is still cached, so later
            // calls get the same empty definition while it remains in the cache.
            if (data != null) {
                animationDefinition.decode(new ByteStream(data));
            }

            cache.put(animationDefinition, id);
        }

        return animationDefinition;
    }

    void decode(ByteStream byteStream) {
        while (true) {
            // A zero opcode ends the record, so a record holding only the byte 0 leaves every
            // field at its default.
            int opcode = byteStream.readUnsignedByte();
            if (opcode == 0) {
                return;
            }

            // The loop relies on decodeOpcode reading the exact width of each payload; one byte
            // too few or too many shifts every later opcode read.
            this.decodeOpcode(byteStream, opcode);
        }
    }

    // Only the animation ids are kept; every other opcode's data is read and discarded.
    void decodeOpcode(ByteStream byteStream, int opcode) {
        if (opcode == 1) {
            // Opcode 1 carries two ids, idle then stand. The offset is added to each, so a stored
            // 808 becomes 808 + rs2IdOffset.
            this.idleAnimation = byteStream.readUnsignedShort() + ConfigIdOffsets.rs2IdOffset;
            this.standAnimation = byteStream.readUnsignedShort() + ConfigIdOffsets.rs2IdOffset;
        } else if (opcode == 2) {
            byteStream.readUnsignedShort();
        } else if (3 == opcode) {
            byteStream.readUnsignedShort();
        } else if (4 == opcode) {
            byteStream.readUnsignedShort();
        } else if (opcode == 5) {
            byteStream.readUnsignedShort();
        } else if (opcode == 6) {
            byteStream.readUnsignedShort();
        } else if (7 == opcode) {
            byteStream.readUnsignedShort();
        } else if (opcode == 8) {
            byteStream.readUnsignedShort();
        } else if (opcode == 9) {
            byteStream.readUnsignedShort();
        } else if (opcode == 26) {
            // Opcode 26 is two unsigned bytes, both skipped.
            byteStream.readUnsignedByte();
            byteStream.readUnsignedByte();
        } else if (27 == opcode) {
            byteStream.readUnsignedByte();

            // Opcode 27 is one byte followed by six signed shorts, 13 bytes in all.
            for (int i = 0; i < 6; ++i) {
                byteStream.readShort();
            }
        } else if (opcode == 28) {
            // Count-prefixed byte list: a count of 3 means 1 + 3 = 4 bytes consumed.
            int count = byteStream.readUnsignedByte();

            for (int i = 0; i < count; ++i) {
                byteStream.readUnsignedByte();
            }
        } else if (opcode == 29) {
            byteStream.readUnsignedByte();
        } else if (opcode == 30) {
            byteStream.readByte();
        } else if (opcode == 31) {
            byteStream.readUnsignedByte();
        } else if (opcode == 32) {
            byteStream.readByte();
        } else if (opcode == 33) {
            byteStream.readShort();
        } else if (opcode == 34) {
            byteStream.readUnsignedByte();
        } else if (opcode == 35) {
            byteStream.readByte();
        } else if (opcode == 36) {
            byteStream.readShort();
        } else if (opcode == 37) {
            byteStream.readUnsignedByte();
        } else if (38 == opcode) {
            byteStream.readUnsignedShort();
        } else if (opcode == 39) {
            byteStream.readUnsignedShort();
        } else if (40 == opcode) {
            // Opcodes 40, 41 and 42 give the run, turn and walk ids, each shifted by the same
            // offset as opcode 1.
            this.runAnimation = byteStream.readUnsignedShort() + ConfigIdOffsets.rs2IdOffset;
        } else if (41 == opcode) {
            this.turnAnimation = byteStream.readUnsignedShort() + ConfigIdOffsets.rs2IdOffset;
        } else if (opcode == 42) {
            this.walkAnimation = byteStream.readUnsignedShort() + ConfigIdOffsets.rs2IdOffset;
        } else if (opcode == 43) {
            byteStream.readByte();
        } else if (opcode == 44) {
            byteStream.readByte();
        } else if (45 == opcode) {
            byteStream.readByte();
        } else if (opcode == 46) {
            byteStream.readUnsignedShort();
        } else if (47 == opcode) {
            byteStream.readUnsignedShort();
        } else if (48 == opcode) {
            byteStream.readUnsignedShort();
        } else if (49 == opcode) {
            byteStream.readUnsignedShort();
        } else if (opcode == 50) {
            byteStream.readUnsignedShort();
        } else if (51 == opcode) {
            byteStream.readUnsignedShort();
        } else if (52 == opcode) {
            // Opcode 52 holds count entries of a short and a byte each: a count of 2 consumes 1 +
            // 2 * 3 = 7 bytes.
            int count = byteStream.readUnsignedByte();

            for (int i = 0; i < count; ++i) {
                byteStream.readUnsignedShort();
                byteStream.readUnsignedByte();
            }
        } else if (opcode != 53) {
            if (opcode == 54) {
                byteStream.readUnsignedByte();
                byteStream.readUnsignedByte();
            } else if (55 == opcode) {
                byteStream.readUnsignedByte();
                byteStream.readByte();
            } else if (56 == opcode) {
                byteStream.readUnsignedByte();

                // Opcode 56 is one byte followed by three signed shorts, 7 bytes in all.
                for (int i = 0; i < 3; ++i) {
                    byteStream.readShort();
                }
            } else {
                // An unknown opcode consumes no bytes, so decoding resumes at the very next byte
                // and reads it as an opcode.
                System.out.println("2, 32, M:" + opcode);
            }

        }
    }
}

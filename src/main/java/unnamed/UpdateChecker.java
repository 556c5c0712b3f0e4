/*
 * Reads an opcode stream from the archive file for config group 3 and stores the values it
 * carries. Each unsigned byte is an opcode: 0 ends the loop, 1 skips one value, and 2 reads eleven
 * values in a fixed order into the fields.
 */
package unnamed;

public class UpdateChecker {

    /**
     * Every field starts at -1 and keeps it unless an opcode 2 record is read.
     */
    public int headIconArchive = -1;
    public int rawSpriteGroup = -1;
    public int minimapSpriteGroup = -1;
    public int headIconSpriteGroup = -1;
    public int valueFive = -1;
    public int valueSix = -1;
    public int valueSeven = -1;
    public int valueEight = -1;
    public int valueNine = -1;
    public int valueTen = -1;
    public int valueEleven = -1;

    public void loadFrom(Archive archive) {
        byte[] data = archive.loadFileAuto(ConfigGroup.UPDATE_LIST_GROUP.groupId);
        ByteStream byteStream = new ByteStream(data);

        while (true) {
            int opcode = byteStream.readUnsignedByte();
            if (opcode == 0) {
                break;
            }

            // Any other opcode reads nothing more, so the next byte is taken as the next opcode.
            switch (opcode) {
                case 1:
                    byteStream.skipValue();
                    break;
                // A later opcode 2 overwrites every value an earlier one stored.
                case 2:
                    headIconArchive = byteStream.readValue();
                    rawSpriteGroup = byteStream.readValue();
                    minimapSpriteGroup = byteStream.readValue();
                    headIconSpriteGroup = byteStream.readValue();
                    valueFive = byteStream.readValue();
                    valueSix = byteStream.readValue();
                    valueSeven = byteStream.readValue();
                    valueEight = byteStream.readValue();
                    valueNine = byteStream.readValue();
                    valueTen = byteStream.readValue();
                    valueEleven = byteStream.readValue();
                    break;
            }
        }
    }
}

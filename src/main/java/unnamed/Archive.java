package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

/**
 * The groups and files of one cache archive, all tables indexed by group id. The code fixes only the
 * first bytes of the formats below; the sample cache and the update
 * server stand-in in stubs/ write the same.
 * <p>
 * Container: u8 compression (0 none, 1 gzip), i32 length of the data after the header, when
 * compressed i32 length of the payload, then the data. Bytes after the data (the version trailer of
 * a stored group) are ignored.
 * <p>
 * Reference table (payload): u8 format (5 to 7), i32 revision when format is 6 or more, u16 group
 * slots; per slot u16 file count (0 = no group), and when above 0: i32 name hash, i32 crc, i32
 * version, then per file (ids ascending) u16 file id and i32 name hash.
 * <p>
 * Group (payload): i32 name hash, u16 file count, per file u16 file id, i32 name hash, i32 length,
 * then the files in that order. The update server builds the reference table from these.
 * <p>
 * A name hash is String.hashCode of the name, so the empty name (no name) hashes to 0.
 */
public abstract class Archive {
    public Object[] groupData;
    public int[] groupCrcs;
    public int[] groupVersions;
    public int[] fileCounts;
    public int[][] fileIds;
    public Object[][] groupFiles;
    /** Name hash of each group. */
    public int[] groupNameHashes;
    /** Name hash of each file of each group, in the order of fileIds. */
    public int[][] fileNameHashes;
    /** Keeps a group's files once split, instead of splitting the group on each read. */
    public final boolean unpack;
    /** Lookups by name find nothing unless set. */
    public final boolean usesNameHashes;

    public Archive(final boolean unpack, final boolean usesNameHashes) {
        this.unpack = unpack;
        this.usesNameHashes = usesNameHashes;
    }

    public static byte[] decompress(final byte[] container) {
        final Buffer buffer = new Buffer(container);
        final int compression = buffer.readUnsignedByte();
        final int length = buffer.readInt();
        if (compression == 0) {
            // The header is u8 plus i32, so the data starts at byte 5. Only length bytes are
            // copied, which leaves the trailer behind.
            return Arrays.copyOfRange(container, 5, 5 + length);
        }
        // A compressed container has an extra i32, the payload length, so its data starts at byte
        // 9.
        final byte[] payload = new byte[buffer.readInt()];
        // The stream is limited to length bytes so the trailer never reaches the gzip reader.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(container, 9, length))) {
            // A shorter gzip stream leaves the rest of payload as zeros.
            in.readNBytes(payload, 0, payload.length);
        }
        catch (IOException e) {
            // The exception is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
        return payload;
    }

    public void decodeIndex(final byte[] container) {
        final Buffer buffer = new Buffer(decompress(container));
        // The first byte is the format; the revision is read past and not kept.
        if (buffer.readUnsignedByte() >= 6) {
            buffer.readInt();
        }
        final int slots = buffer.readUnsignedShort();
        this.groupNameHashes = new int[slots];
        this.groupCrcs = new int[slots];
        this.groupVersions = new int[slots];
        this.fileCounts = new int[slots];
        this.fileIds = new int[slots][];
        this.fileNameHashes = new int[slots][];
        this.groupFiles = new Object[slots][];
        for (int g = 0; g < slots; ++g) {
            final int count = buffer.readUnsignedShort();
            // The slot keeps a null fileIds entry, which groupFileIds and isLoaded read as no
            // group.
            if (count == 0) {
                continue;
            }
            this.fileCounts[g] = count;
            this.groupNameHashes[g] = buffer.readInt();
            this.groupCrcs[g] = buffer.readInt();
            this.groupVersions[g] = buffer.readInt();
            this.fileIds[g] = new int[count];
            this.fileNameHashes[g] = new int[count];
            for (int i = 0; i < count; ++i) {
                this.fileIds[g][i] = buffer.readUnsignedShort();
                this.fileNameHashes[g][i] = buffer.readInt();
            }
        }
        // groupData is set only after a full decode, so isLoaded returns false until then.
        this.groupData = new Object[slots];
    }

    /** The group's file ids; non-null exactly when the group is in the reference table. */
    public int[] groupFileIds(final int group) {
        return this.fileIds != null && group >= 0 && group < this.fileIds.length ? this.fileIds[group] : null;
    }

    public int getGroupCount() {
        return this.fileIds.length;
    }

    /** Called when a group's bytes are wanted but missing. */
    public abstract void loadGroup(int group);

    public abstract void moveGroupToFront(int group);

    public abstract int getGroupProgress(int group);

    /**
     * The file, or null while its group's bytes are missing (the group is then asked for, so a
     * later call finds it) and when the archive has no such file.
     */
    public byte[] getFile(final int group, final int file) {
        final Object[] files = this.getFiles(group);
        return files != null && file >= 0 && file < files.length ? (byte[]) files[file] : null;
    }

    public byte[] getConfigData(final int group, final int file) {
        return this.getFile(group, file);
    }

    public byte[] getFile(final IdNamed type, final int file) {
        return this.getFile(type.getId(), file);
    }

    public int[] getFileIds(final int group) {
        return this.fileIds[group];
    }

    /** Slots of the group's file table: its highest file id plus one, 0 for no group. */
    public int getGroupFileCount(final int group) {
        final int[] ids = this.groupFileIds(group);
        // The ids are ascending, so the last one is the highest. Example: ids {0, 3, 7} give 8
        // slots.
        return ids == null ? 0 : ids[ids.length - 1] + 1;
    }

    /** Flat lookup, for archives of one file per group: the first file of group id. */
    public byte[] loadFileAuto(final int id) {
        final int[] ids = this.groupFileIds(id);
        // ids[0] is the lowest file id of the group.
        return ids == null ? null : this.getFile(id, ids[0]);
    }

    /** Flat presence check; asks for the group when its bytes are missing. */
    public boolean isFileLoaded(final int id) {
        return this.groupFileIds(id) != null && this.fetchGroup(id);
    }

    public boolean isFileReady(final int group, final int file) {
        return this.getFile(group, file) != null;
    }

    public boolean hasFile(final String group, final String file) {
        final int g = this.findGroup(group);
        return g >= 0 && this.findFile(g, file) >= 0;
    }

    public byte[] getConfigData(final String group, final String file) {
        final int g = this.findGroup(group);
        final int f = g < 0 ? -1 : this.findFile(g, file);
        return f < 0 ? null : this.getFile(g, f);
    }

    /** True when every group's bytes are present; asks for the missing ones. */
    public boolean isLoaded() {
        if (this.groupData == null) {
            return false;
        }
        boolean loaded = true;
        for (int g = 0; g < this.groupData.length; ++g) {
            // The loop keeps going after a miss so that every missing group is asked for in one
            // pass.
            if (this.fileIds[g] != null && !this.fetchGroup(g)) {
                loaded = false;
            }
        }
        return loaded;
    }

    private int findGroup(final String name) {
        if (this.usesNameHashes && this.groupNameHashes != null) {
            for (int g = 0; g < this.groupNameHashes.length; ++g) {
                // The first group whose hash matches wins, so two names with equal hashes resolve
                // to the lower slot.
                if (this.fileIds[g] != null && this.groupNameHashes[g] == name.hashCode()) {
                    return g;
                }
            }
        }
        return -1;
    }

    private int findFile(final int group, final String name) {
        for (int i = 0; i < this.fileIds[group].length; ++i) {
            if (this.fileNameHashes[group][i] == name.hashCode()) {
                // This returns the file id, not the position i, since getFile indexes by id.
                return this.fileIds[group][i];
            }
        }
        return -1;
    }

    /** True when the group's bytes are present; asks for them otherwise (a disk read may bring them at once). */
    private boolean fetchGroup(final int group) {
        if (this.groupData[group] == null) {
            // loadGroup may fill the slot at once, so the slot is checked again after the call.
            this.loadGroup(group);
        }
        return this.groupData[group] != null;
    }

    /** The files of the group by file id; null (the group asked for) while its bytes are missing. */
    private Object[] getFiles(final int group) {
        if (this.groupFileIds(group) == null) {
            return null;
        }
        if (this.groupFiles[group] != null) {
            return this.groupFiles[group];
        }
        if (!this.fetchGroup(group)) {
            return null;
        }
        // When unpack is off, the group is decompressed and split again on every read.
        final byte[] payload = decompress((byte[]) this.groupData[group]);
        final Buffer buffer = new Buffer(payload);
        // The group's name hash is read past.
        buffer.readInt();
        final int count = buffer.readUnsignedShort();
        final int[] ids = new int[count];
        final int[] lengths = new int[count];
        for (int i = 0; i < count; ++i) {
            ids[i] = buffer.readUnsignedShort();
            // Each file's name hash is read past; the reference table holds the copy that is used.
            buffer.readInt();
            lengths[i] = buffer.readInt();
        }
        // The table is sized from the reference table and indexed by file id. Ids that the group
        // lacks stay null.
        final Object[] files = new Object[this.getGroupFileCount(group)];
        for (int i = 0; i < count; ++i) {
            // The files follow the header back to back. Example: lengths 3 and 5 after a header
            // ending at 20 take bytes 20 to 23 and 23 to 28.
            files[ids[i]] = Arrays.copyOfRange(payload, buffer.offset, buffer.offset += lengths[i]);
        }
        if (this.unpack) {
            this.groupFiles[group] = files;
        }
        return files;
    }
}

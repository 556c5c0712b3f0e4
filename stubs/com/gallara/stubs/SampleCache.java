package com.gallara.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the game's cache content: writes a sample cache folder for the update-server
 * stand-in (UpdateServer), one container file per archive and group, {@code <folder>/<archive>/
 * <group>.dat}, in the formats written down in unnamed.Archive (groups gzip-compressed).
 * <p>
 * Each kind of sample record is added by its own class implementing {@link Part}; {@link #build}
 * runs every one in {@link #PARTS}. Start: {@code SampleCache [folder]}, the folder defaulting to the
 * property cache.source, else sample-cache in the working folder.
 */
public class SampleCache {
    public interface Part {
        void addTo(SampleCache cache);
    }

    private static class Group {
        String name = "";
        final Map<Integer, byte[]> files = new TreeMap<>();
        final Map<Integer, String> fileNames = new TreeMap<>();
    }

    private final Map<Integer, Map<Integer, Group>> archives = new TreeMap<>();

    /** Makes the archive exist (with a master-index entry) even when it holds no group. */
    public void archive(final int archive) {
        this.archives.computeIfAbsent(archive, a -> new TreeMap<>());
    }

    public void put(final int archive, final int group, final int file, final byte[] data) {
        this.group(archive, group).files.put(file, data);
    }

    public void name(final int archive, final int group, final String name) {
        this.group(archive, group).name = name;
    }

    public void name(final int archive, final int group, final int file, final String name) {
        this.group(archive, group).fileNames.put(file, name);
    }

    private Group group(final int archive, final int group) {
        return this.archives.computeIfAbsent(archive, a -> new TreeMap<>()).computeIfAbsent(group, g -> new Group());
    }

    public void write(final File folder) throws IOException {
        for (Map.Entry<Integer, Map<Integer, Group>> archive : this.archives.entrySet()) {
            final File dir = new File(folder, String.valueOf(archive.getKey()));
            dir.mkdirs();
            for (Map.Entry<Integer, Group> entry : archive.getValue().entrySet()) {
                final Group group = entry.getValue();
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                final DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(group.name.hashCode());
                out.writeShort(group.files.size());
                for (Map.Entry<Integer, byte[]> file : group.files.entrySet()) {
                    out.writeShort(file.getKey());
                    out.writeInt(group.fileNames.getOrDefault(file.getKey(), "").hashCode());
                    out.writeInt(file.getValue().length);
                }
                for (byte[] file : group.files.values()) {
                    out.write(file);
                }
                Files.write(new File(dir, entry.getKey() + ".dat").toPath(), gzipContainer(bytes.toByteArray()));
            }
        }
    }

    /** What a sample record writes, in the big-endian order of the client's streams. */
    public interface Writer {
        void write(DataOutputStream out) throws IOException;
    }

    /** The bytes a writer writes. */
    public static byte[] bytes(final Writer writer) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writer.write(new DataOutputStream(bytes));
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static byte[] gzipContainer(final byte[] payload) throws IOException {
        final ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
            gzip.write(payload);
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeInt(packed.size());
        out.writeInt(payload.length);
        packed.writeTo(out);
        return bytes.toByteArray();
    }

    /** The classes that add the sample records, in the order they are added. */
    private static final Part[] PARTS = {new SampleArchives(), new SampleModelGroups(), new SampleAnimations(),
            new SampleConfigs(), new SampleStartContent(), new SampleInterfaces(), new SampleShopSprites(),
            new SampleRegion(), new SampleSpriteSet()};

    /** Writes the records of every part into the folder. */
    public static void build(final File folder) throws Exception {
        final SampleCache cache = new SampleCache();
        for (Part part : PARTS) {
            part.addTo(cache);
        }
        cache.write(folder);
    }

    public static void main(final String[] args) throws Exception {
        build(new File(args.length > 0 ? args[0] : System.getProperty("cache.source", "sample-cache")));
    }
}

package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * One disk store: a folder holding one file per id, named by the id. The client thread and the
 * prefetch worker share a store, so reads and writes take turns.
 */
public class DiskStore {
    public final File folder;

    public DiskStore(final File folder) {
        this.folder = folder;
        // The result of mkdirs is not checked; if the folder is missing, a later write fails and
        // is reported.
        folder.mkdirs();
    }

    /** The stored bytes; null when there are none or they cannot be read. */
    public synchronized byte[] read(final int id) {
        try {
            // A missing file throws NoSuchFileException, an IOException, so it reads as null.
            return Files.readAllBytes(new File(this.folder, String.valueOf(id)).toPath());
        }
        catch (IOException e) {
            return null;
        }
    }

    /** Stores the first length bytes; false when they cannot be written. */
    public synchronized boolean write(final int id, final byte[] data, final int length) {
        try {
            // Only length bytes are stored, so a larger buffer can be passed; a length above
            // data.length pads with zeros.
            Files.write(new File(this.folder, String.valueOf(id)).toPath(), Arrays.copyOf(data, length));
            return true;
        }
        catch (IOException e) {
            ErrorReporter.report("cannot write " + id + " in " + this.folder, e);
            return false;
        }
    }
}

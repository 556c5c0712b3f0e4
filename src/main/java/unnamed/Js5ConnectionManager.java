package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Opens the cache archives over one request queue and keeps the update-server connection going.
 * Settings (system properties): js5.host (default localhost), js5.port (default 43595) and
 * cache.dir, the disk cache folder (default .gallara-cache in the user's home; empty for none).
 * No handshake comes before ArchiveRequestQueue.connect; its flag is true for the first connection
 * of a run and false when connecting again.
 */
public class Js5ConnectionManager {
    /**
     * These are read once when the class loads. Setting the properties later does not change them.
     */
    public static String host = System.getProperty("js5.host", "localhost");
    public static int port = Integer.getInteger("js5.port", 43595);
    public static String cacheDir = System.getProperty("cache.dir", System.getProperty("user.home") + File.separator + ".gallara-cache");
    public static ArchiveRequestQueue queue = new ArchiveRequestQueue();
    /** The one store of reference tables, keyed by archive id, shared by every archive. */
    private static DiskStore tableStore;
    /**
     * Decides the connect flag. It stays false until the first connect of a run that does not
     * throw.
     */
    private static boolean connectedBefore;
    /** The trackers of the archives queued for download, in queue order. */
    public static List<GroupLoadTracker> trackers = new ArrayList<>();
    /** How many trackers, from the first, are complete. */
    public static int completedTrackers;

    /**
     * The flags are CacheArchive's unpack, usesNameHashes, allowRetry and optional; none of the
     * archives is read-only.
     */
    public static CacheArchive openArchive(final Js5ArchiveIndex index, final boolean unpack, final boolean usesNameHashes, final boolean allowRetry, final boolean optional) {
        DiskStore dataStore = null;
        // With an empty folder name, dataStore stays null and tableStore is never created.
        if (!cacheDir.isEmpty()) {
            if (tableStore == null) {
                // Folder "255" is shared by every archive. Each archive's data goes in the folder
                // named by its id, for example "7" for id 7.
                tableStore = new DiskStore(new File(cacheDir, "255"));
            }
            dataStore = new DiskStore(new File(cacheDir, String.valueOf(index.getId())));
        }
        return new CacheArchive(dataStore, tableStore, queue, index.getId(), unpack, usesNameHashes, allowRetry, optional, false);
    }

    /**
     * The update-server work of one client cycle: sends and reads through the queue, connects again
     * when it has no (or a failed) connection, and hands finished disk reads to their archives.
     */
    public static void process() {
        // A false result from pump means there is no usable connection. Only then is a new one
        // opened.
        if (!queue.pump()) {
            try {
                queue.connect(new Js5Stream(host, port), !connectedBefore);
                // Set only after connect returns, so a failed first attempt keeps the flag true
                // for the next try.
                connectedBefore = true;
            }
            catch (IOException e) {
                // no server yet: tried again next cycle
            }
        }
        // Disk reads are handed over every cycle, even while there is no connection.
        PrefetchWorker.drainFinished();
        // Counts on from the last complete tracker and stops at the first incomplete one. A later
        // tracker that has finished is not counted yet.
        while (completedTrackers < trackers.size() && trackers.get(completedTrackers).isLoaded()) {
            ++completedTrackers;
        }
    }

    /** Tracks the archive's groups for the overall progress; GameLoader.queuedGroupCount counts them all. */
    public static void trackArchive(final CacheArchive archive, final String name) {
        final GroupLoadTracker tracker = new GroupLoadTracker(archive, name);
        trackers.add(tracker);
        // The total only grows here. shutdown sets it back to 0.
        GameLoader.queuedGroupCount += tracker.groupCount;
    }

    /** Closes the connection and stops the disk worker; the next archives start over. */
    public static void shutdown() {
        queue.disconnect();
        // This runs after disconnect and before the queue and trackers are replaced.
        PrefetchWorker.awaitIdleAndClear();
        queue = new ArchiveRequestQueue();
        // Cleared so that the next openArchive creates a new reference-table store.
        tableStore = null;
        connectedBefore = false;
        trackers = new ArrayList<>();
        completedTrackers = 0;
        GameLoader.queuedGroupCount = 0;
    }
}

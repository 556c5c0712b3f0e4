/*
 * Runs CacheArchive and Js5ConnectionManager against a local update server that each test builds
 * from a small cache in a temporary folder. That cache holds config group 5 with a large file and
 * a one-byte file, three AREA files, and one named interfaces file. runUntil pumps the connection
 * manager until a condition holds, and the other test classes reuse it. The tests cover lookups by
 * id and by name, config counts, a disk store read on a second start, CRC failures on disk and on
 * the wire, a prefetch worker that dies mid-write, and progress reporting.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.util.Js5ArchiveIndex;
import com.gallara.stubs.SampleCache;
import com.gallara.stubs.UpdateServer;

/** The archives against the update-server stand-in over loopback. */
class Js5CacheTest {
    static final int CONFIGS = Js5ArchiveIndex.CONFIGS.getId();
    static final int INTERFACES = Js5ArchiveIndex.INTERFACES.getId();
    /** Spans several 512-byte blocks and does not shrink under gzip. */
    static final byte[] BIG = new byte[3000];
    /**
     * The archive id goes in the high 16 bits and group 5 in the low bits, the same packing in
     * which server.requested records requests.
     */
    static final int BIG_KEY = CONFIGS << 16 | 5;

    @TempDir
    Path dir;
    File source;
    UpdateServer server;

    @BeforeEach
    void serve() throws Exception {
        // A fixed seed gives BIG the same bytes on every run, and it is refilled before each test.
        new Random(1).nextBytes(BIG);
        SampleCache cache = new SampleCache();
        // Only files 1 and 3 exist in group 5, so file 2 is absent when read back.
        cache.put(CONFIGS, 5, 1, BIG);
        cache.put(CONFIGS, 5, 3, new byte[] {7});
        for (int i = 0; i < 3; i++) {
            cache.put(CONFIGS, Js5ConfigType.AREA.getId(), i, new byte[] {(byte) i});
        }
        cache.put(INTERFACES, 0, 0, new byte[] {1, 2});
        // The name lets this file be found by name rather than by id.
        cache.name(INTERFACES, 0, "data");
        source = dir.resolve("source").toFile();
        cache.write(source);
        server = new UpdateServer(source, 0);
        Js5ConnectionManager.host = "localhost";
        Js5ConnectionManager.port = server.getPort();
        // An empty folder is set here, and only loadOnceWithDisk points the manager at a real disk
        // folder.
        Js5ConnectionManager.cacheDir = "";
    }

    @AfterEach
    void stop() throws Exception {
        // The manager is shut down before the server closes, so the next test starts with a fresh
        // manager state.
        Js5ConnectionManager.shutdown();
        server.close();
    }

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds. The condition is tested before any processing, so a
        // condition that is already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each pass advances the connection by one process() step and then sleeps a
            // millisecond.
            Js5ConnectionManager.process();
            Thread.sleep(1);
        }
    }

    static CacheArchive configs() {
        return Js5ConnectionManager.openArchive(Js5ArchiveIndex.CONFIGS, true, false, true, false);
    }

    @Test
    void archivesDownloadTheirTablesAndGroupsAndGiveFilesByIdAndName() throws Exception {
        CacheArchive configs = configs();
        CacheArchive interfaces = Js5ConnectionManager.openArchive(Js5ArchiveIndex.INTERFACES, false, true, true, false);
        runUntil(() -> configs.isLoaded() && interfaces.isLoaded());
        assertArrayEquals(BIG, configs.getFile(5, 1));
        assertArrayEquals(new byte[] {7}, configs.getFile(5, 3));
        assertNull(configs.getFile(5, 2));
        // The count is 4 although only files 1 and 3 hold data, so it follows the highest id
        // rather than the number of files.
        assertEquals(4, configs.getGroupFileCount(5));
        assertArrayEquals(new byte[] {1, 2}, interfaces.getConfigData("data", ""));
        assertFalse(interfaces.hasFile("version.dat", ""));
        // an archive without name hashes finds nothing by name
        assertFalse(configs.hasFile("data", ""));
    }

    @Test
    void configCountsAreTheFilesOfEachConfigGroup() throws Exception {
        Js5ConfigRegistry.configsIndex = configs();
        runUntil(() -> Js5ConfigRegistry.configsIndex.isLoaded());
        // Counting must follow the wait above, because it reads the file counts of the loaded
        // configs archive.
        Js5ConfigRegistry.countConfigs();
        assertEquals(3, Js5ConfigRegistry.getConfigCount(Js5ConfigType.AREA));
        // NPC has no files in this cache, so its count is 0.
        assertEquals(0, Js5ConfigRegistry.getConfigCount(Js5ConfigType.NPC));
    }

    /** First start with a disk store; returns the disk store's folder once every write is done. */
    File loadOnceWithDisk() throws Exception {
        File disk = dir.resolve("disk").toFile();
        Js5ConnectionManager.cacheDir = disk.getPath();
        CacheArchive first = configs();
        runUntil(first::isLoaded);
        runUntil(() -> {
            // The queue is read under its own lock, so the check does not race the worker taking
            // entries.
            synchronized (PrefetchWorker.pendingQueue) {
                return PrefetchWorker.pendingQueue.peek() == null;
            }
        });
        Js5ConnectionManager.shutdown();
        // Requests are cleared so that the assertions after a second start see only that start's
        // requests.
        server.requested.clear();
        return disk;
    }

    @Test
    void aSecondStartReadsAndVerifiesTheGroupsFromDiskWithoutTheServer() throws Exception {
        loadOnceWithDisk();
        CacheArchive again = configs();
        runUntil(again::isReady);
        runUntil(again::isLoaded);
        assertArrayEquals(BIG, again.getFile(5, 1));
        // In the packing of BIG_KEY, 0xFF00FF is archive 255, group 255, and it is the only
        // request. Group 5 therefore came from disk.
        assertEquals(List.of(0xFF00FF), server.requested);
    }

    @Test
    void aGroupOnDiskThatFailsItsCrcIsFetchedAgain() throws Exception {
        File group = new File(loadOnceWithDisk(), CONFIGS + File.separator + "5");
        byte[] stored = Files.readAllBytes(group.toPath());
        // Flipping one bit in the stored group makes its checksum disagree, so the group is
        // fetched again.
        stored[20] ^= 1;
        Files.write(group.toPath(), stored);
        CacheArchive again = configs();
        runUntil(again::isReady);
        runUntil(again::isLoaded);
        assertArrayEquals(BIG, again.getFile(5, 1));
        assertTrue(server.requested.contains(BIG_KEY));
    }

    @Test
    void aGroupArrivingWithTheWrongCrcIsDroppedAndAskedForAgain() throws Exception {
        File group = new File(source, CONFIGS + File.separator + "5.dat");
        byte[] good = Files.readAllBytes(group.toPath());
        byte[] bad = good.clone();
        // The source copy is corrupted at its last byte, so the group arrives with the wrong CRC.
        // The wait ends either when loading finishes or when the queue has counted a failure.
        bad[bad.length - 1] ^= 1;
        Files.write(group.toPath(), bad);
        CacheArchive configs = configs();
        runUntil(() -> configs.isReady() && configs.isLoaded() || Js5ConnectionManager.queue.failureCount > 0);
        assertNull(configs.groupData[5]);
        // a reconnect whose first write fails leaves no connection, and the next cycle connects again
        Js5Stream dropped = new Js5Stream("localhost", server.getPort());
        dropped.close();
        Js5ConnectionManager.queue.connect(dropped, false);
        assertNull(Js5ConnectionManager.queue.connection);
        // the new connection sends its requests again, its answers XORed with a new key
        Files.write(group.toPath(), good);
        runUntil(configs::isLoaded);
        assertArrayEquals(BIG, configs.getFile(5, 1));
        assertEquals(2, Collections.frequency(server.requested, BIG_KEY));
    }

    @Test
    void aWorkerEndedByAFailedWriteLeavesItsQueueToTheNextWorker() throws Exception {
        File disk = dir.resolve("disk").toFile();
        // This store throws on its first write only and then writes normally.
        DiskStore store = new DiskStore(disk) {
            boolean failed;

            @Override
            public synchronized boolean write(int id, byte[] data, int length) {
                if (!failed) {
                    failed = true;
                    throw new UncheckedIOException(new IOException("disk error"));
                }
                return super.write(id, data, length);
            }
        };
        PrefetchWorker.queueWrite(1, new byte[] {1}, store);
        // Joining waits for the worker that the exception ended.
        PrefetchWorker.worker.join();
        PrefetchWorker.queueWrite(2, new byte[] {2}, store);
        // Both files appear, so the second worker also wrote entry 1, which the first worker had
        // left queued.
        runUntil(() -> new File(disk, "1").exists() && new File(disk, "2").exists());
    }

    @Test
    void progressGoesFrom0To100() throws Exception {
        CacheArchive frames = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SKELETONS_FRAMES, false, true, true, true);
        CacheArchive configs = configs();
        List<Integer> seen = new ArrayList<>();
        // add always returns true, so each pass records one progress value before the check. This
        // lets the loop collect the whole sequence, which must never go down.
        runUntil(() -> seen.add(configs.getProgress()) && configs.getProgress() == 100);
        assertEquals(0, seen.get(0));
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(seen.get(i) >= seen.get(i - 1), seen.toString());
        }
        // When getProgress first reads 100, the percent is still below 100 and only reaches 100
        // once the archive is loaded.
        assertTrue(configs.getProgressPercent() < 100);
        runUntil(configs::isLoaded);
        assertEquals(100, configs.getProgressPercent());
        // the optional archive has no master-index entry: empty, and counted as loaded
        assertEquals(100, frames.getProgress());
        assertEquals(0, frames.getGroupCount());
    }
}

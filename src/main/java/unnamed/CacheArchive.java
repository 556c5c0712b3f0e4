/*
 * An archive whose index and groups come from a local disk store or from the network queue. The
 * constructor registers with the queue. Once the master table supplies the expected CRC and
 * version, applyExpected loads the index from the table store or requests it; handleResponse
 * checks it, decodeIndex parses it, and startPrefetch queues disk reads for every group that has
 * files. Group data from disk or network is checked against the index CRC and a 2-byte version
 * trailer, and validFlags records which groups have a good copy. state is 0 while loading, 1 when
 * ready, and 2 when an optional archive is missing from the master table.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;

public class CacheArchive extends Archive implements RSArchive
{
    public DiskStore dataStore;
    public DiskStore tableStore;
    public int index;
    public volatile int state = 0;
    /**
     * When set, groups that fail their check are requested again even when the result came from a
     * prefetch.
     */
    public boolean allowRetry = false;
    /**
     * One flag per group, true once a copy matching the index CRC and version is known; null until
     * the index is decoded.
     */
    public volatile boolean[] validFlags;
    /**
     * One CRC32 shared by all instances, reset before each use.
     */
    public static CRC32 crc;
    public int expectedCrc;
    public int expectedVersion;
    /**
     * Last group queued for prefetch, or -1 when none was queued.
     */
    public int lastPrefetchGroup = -1;
    public boolean optional = false;
    public boolean readOnly = false;
    public ArchiveRequestQueue requestSender;
    
    static {
        CacheArchive.crc = new CRC32();
    }
    
    public CacheArchive(final DiskStore dataStore, final DiskStore tableStore, final ArchiveRequestQueue requestSender, final int index, final boolean unpack, final boolean usesNameHashes, final boolean allowRetry, final boolean optional, final boolean readOnly) {
        super(unpack, usesNameHashes);
        this.dataStore = dataStore;
        this.tableStore = tableStore;
        this.index = index;
        this.allowRetry = allowRetry;
        this.optional = optional;
        this.readOnly = readOnly;
        this.requestSender = requestSender;
        // If the master table is already present, this call reaches applyExpected before the
        // constructor returns.
        this.requestSender.request(this, this.index);
    }
    
    public boolean isReady() {
        return this.state == 1;
    }
    
    /**
     * Reports 100 when ready, or when optional and empty; 99 once group data exists but is not yet
     * ready; otherwise the index download's progress, capped at 99.
     */
    public int getProgress() {
        if (this.state == 1 || (this.optional && this.state == 2)) {
            return 100;
        }
        if (this.groupData != null) {
            return 99;
        }
        int percent = this.requestSender.getProgress(255, this.index);
        if (percent >= 100) {
            percent = 99;
        }
        return percent;
    }
    
    @Override
    public void moveGroupToFront(final int group) {
        this.requestSender.moveToFront(this.index, group);
    }
    
    @Override
    public void loadGroup(final int group) {
        // A group with a good disk copy is read at once on the calling thread; otherwise it is
        // requested urgently, with 2 trailing bytes reserved for its version.
        if (this.dataStore != null && this.validFlags != null && this.validFlags[group]) {
            PrefetchWorker.loadFile(group, this.dataStore, this);
        }
        else {
            this.requestSender.enqueue(this, this.index, group, this.groupCrcs[group], (byte)2, true);
        }
    }
    
    /**
     * Empty tables make every loop over the groups do nothing.
     */
    public void markEmpty() {
        this.state = 2;
        this.groupNameHashes = new int[0];
        this.groupCrcs = new int[0];
        this.groupVersions = new int[0];
        this.fileCounts = new int[0];
        this.fileIds = new int[0][];
        this.groupData = new Object[0];
        this.groupFiles = new Object[0][];
    }
    
    /**
     * Stores the master-table values, then loads the index. A copy still waiting in the write
     * queue (type 0) is used before the disk, since it may not be on disk yet. Without a table
     * store, the index is downloaded.
     */
    public void applyExpected(final int expectedCrc, final int expectedVersion) {
        this.expectedCrc = expectedCrc;
        this.expectedVersion = expectedVersion;
        if (this.tableStore != null) {
            final int fileId = this.index;
            final DiskStore store = this.tableStore;
            byte[] data = null;
            synchronized (PrefetchWorker.pendingQueue) {
                for (QueuedRequest request = (QueuedRequest)PrefetchWorker.pendingQueue.peek(); request != null; request = (QueuedRequest)PrefetchWorker.pendingQueue.next()) {
                    if (fileId == request.key && request.store == store && request.type == 0) {
                        data = request.data;
                        break;
                    }
                }
            }
            if (data != null) {
                this.handleResponse(store, fileId, data, true);
            }
            else {
                this.handleResponse(store, fileId, store.read(fileId), true);
            }
        }
        else {
            this.requestSender.enqueue(this, 255, this.index, this.expectedCrc, (byte)0, true);
        }
    }
    
    /**
     * Handles bytes from the network. isIndexFile is true for index data, which is decoded and
     * triggers a prefetch. Otherwise the data is a group whose last two bytes hold its version.
     */
    public void handleData(final int fileId, final byte[] data, final boolean isIndexFile, final boolean fromPriority) {
        // Decoding an index again after the archive is ready is an error.
        if (isIndexFile) {
            if (this.state == 1) {
                throw new RuntimeException();
            }
            if (this.tableStore != null) {
                PrefetchWorker.queueWrite(this.index, data, this.tableStore);
            }
            this.decodeIndex(data);
            this.startPrefetch();
        }
        else {
            // Fills the 2 reserved trailing bytes with the expected version, big-endian, so the
            // disk copy passes the version check in handleResponse. Version 0x0102 gives bytes 1
            // and 2.
            data[data.length - 2] = (byte)(this.groupVersions[fileId] >> 8);
            data[data.length - 1] = (byte)this.groupVersions[fileId];
            if (this.dataStore != null) {
                PrefetchWorker.queueWrite(fileId, data, this.dataStore);
                this.validFlags[fileId] = true;
            }
            // Only urgent-lane data is decoded into memory; background data only goes to disk.
            if (fromPriority) {
                this.groupData[fileId] = Decompressor.wrap(data, false);
            }
        }
    }
    
    public void handleResponse(final DiskStore store, final int fileId, final byte[] data, final boolean isSystemThread) {
        if (this.tableStore == store) {
            if (this.state == 1) {
                throw new RuntimeException();
            }
            // A missing index, a CRC mismatch or a revision mismatch each lead to an urgent
            // download of the index.
            if (data == null) {
                this.requestSender.enqueue(this, 255, this.index, this.expectedCrc, (byte)0, true);
                return;
            }
            CacheArchive.crc.reset();
            CacheArchive.crc.update(data, 0, data.length);
            final int crc = (int)CacheArchive.crc.getValue();
            if (this.expectedCrc != crc) {
                this.requestSender.enqueue(this, 255, this.index, this.expectedCrc, (byte)0, true);
                return;
            }
            final Buffer buffer = new Buffer(Archive.decompress(data));
            // Index formats 5 to 7 are accepted; formats 6 and 7 carry a 4-byte revision, and
            // format 5 counts as revision 0.
            final int version = buffer.readUnsignedByte();
            if (version < 5 || version > 7) {
                throw new RuntimeException(version + "," + this.index + "," + fileId);
            }
            int revision = 0;
            if (version >= 6) {
                revision = buffer.readInt();
            }
            if (this.expectedVersion != revision) {
                this.requestSender.enqueue(this, 255, this.index, this.expectedCrc, (byte)0, true);
                return;
            }
            this.decodeIndex(data);
            this.startPrefetch();
        }
        else {
            // lastPrefetchGroup is the last group queued for prefetch. Its worker result marks the
            // index ready.
            if (!isSystemThread && this.lastPrefetchGroup == fileId) {
                this.state = 1;
            }
            // Two bytes or fewer means there is nothing besides the version trailer. The group is
            // marked bad and requested again, urgently only when the load was synchronous.
            if (data == null || data.length <= 2) {
                this.validFlags[fileId] = false;
                if (this.allowRetry || isSystemThread) {
                    this.requestSender.enqueue(this, this.index, fileId, this.groupCrcs[fileId], (byte)2, isSystemThread);
                }
                return;
            }
            CacheArchive.crc.reset();
            // The CRC covers everything but the last two bytes, which hold the version big-endian;
            // bytes 1 and 2 give version 258.
            CacheArchive.crc.update(data, 0, data.length - 2);
            final int crc = (int)CacheArchive.crc.getValue();
            final int version = ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0xFF);
            if (this.groupCrcs[fileId] != crc || this.groupVersions[fileId] != version) {
                this.validFlags[fileId] = false;
                if (this.allowRetry || isSystemThread) {
                    this.requestSender.enqueue(this, this.index, fileId, this.groupCrcs[fileId], (byte)2, isSystemThread);
                }
                return;
            }
            this.validFlags[fileId] = true;
            // Only synchronous loads keep the decoded data; prefetch results just set the flag.
            if (isSystemThread) {
                this.groupData[fileId] = Decompressor.wrap(data, false);
            }
        }
    }
    
    /**
     * Resets every validity flag. With no data store there is nothing to prefetch, so the archive
     * is ready at once.
     */
    public void startPrefetch() {
        this.validFlags = new boolean[this.groupData.length];
        for (int i = 0; i < this.validFlags.length; ++i) {
            this.validFlags[i] = false;
        }
        
        if (this.dataStore == null) {
            this.state = 1;
            return;
        }
        
        this.lastPrefetchGroup = -1;
        for (int i = 0; i < this.validFlags.length; ++i) {
            // Only groups with at least one file are read.
            if (this.fileCounts[i] > 0) {
                this.requestPrefetch(i);
            }
        }
        // No group had files, so no prefetch result will ever mark the archive ready.
        if (this.lastPrefetchGroup == -1) {
            this.state = 1;
        }
    }

    /**
     * Queues a disk read (type 1) of one group, starts the worker if none runs (idleTicks 0), and
     * refreshes its idle budget.
     */
    private void requestPrefetch(int group) {
        QueuedRequest request = new QueuedRequest();
        request.type = 1;
        request.key = group;
        request.store = this.dataStore;
        request.owner = this;
        synchronized (PrefetchWorker.pendingQueue) {
            PrefetchWorker.pendingQueue.addFirst(request);
        }

        synchronized (PrefetchWorker.lock) {
            if (PrefetchWorker.idleTicks == 0) {
                PrefetchWorker.worker = new Thread(new PrefetchWorker());
                PrefetchWorker.worker.setDaemon(true);
                PrefetchWorker.worker.start();
                PrefetchWorker.worker.setPriority(5);
            }
            PrefetchWorker.idleTicks = 600;
        }

        this.lastPrefetchGroup = group;
    }

    
    @Override
    public int getGroupProgress(final int group) {
        // Returns 100 for groups in memory or with a good copy, otherwise the network progress,
        // which is 0 unless the group is being received.
        if (this.groupData[group] != null) {
            return 100;
        }
        return this.validFlags[group] ? 100 : this.requestSender.getProgress(this.index, group);
    }
    
    public boolean isGroupValid(final int group) {
        return this.validFlags[group];
    }
    
    public boolean hasGroup(final int group) {
        return this.groupFileIds(group) != null;
    }
    
    /**
     * Each group with files counts equally; with two groups at 100 and 50, this gives 150*100/200
     * = 75. No such groups gives 100.
     */
    public int getProgressPercent() {
        int total = 0;
        int completed = 0;
        for (int i = 0; i < this.groupData.length; ++i) {
            if (this.fileCounts[i] > 0) {
                total += 100;
                completed += this.getGroupProgress(i);
            }
        }
        if (total == 0) {
            return 100;
        }
        return completed * 100 / total;
    }
    
    public int getIndex() {
        return this.index;
    }
    
    @Override
    public byte[] getConfigData(final int group, final int file) {
        return this.getFile(group, file);
    }
    
    public boolean isOverlayOutdated() {
        return false;
    }
    
    public int[] getFileIds(final int groupId) {
        return this.fileIds[groupId];
    }
    
    public int[][] getFileIds() {
        return this.fileIds;
    }
    
    public int[] getFileCounts() {
        return this.fileCounts;
    }
}

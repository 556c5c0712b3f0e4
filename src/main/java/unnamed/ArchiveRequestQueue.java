/*
 * Downloads archive files over a Js5Stream in two lanes: urgent and background. Each lane has a
 * pending set and an in-flight set, and at most 200 requests per lane are in flight. pump writes
 * 4-byte request frames, then reads responses: an 8-byte header naming archive, group, compression
 * and length, followed by the payload in 512-byte blocks, where each later block starts with a
 * marker byte. A finished payload is CRC-checked and passed to its owning CacheArchive, except the
 * archive 255, group 255 response, which becomes the master table that deliver reads for each
 * registered archive. After a drop, connect must be called; it moves every in-flight request back
 * to pending, and the four counters track those set sizes.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

public class ArchiveRequestQueue
{
    public Js5Stream connection;
    /**
     * Milliseconds since data last arrived. pump adds at most 200 per call and treats anything
     * over 30000 as a dead link.
     */
    public int elapsedMillis;
    public long lastTickTime;
    /**
     * Urgent requests not yet sent, keyed by packKey.
     */
    public NodeHashTable priorityQueue;
    public int priorityPending;
    public NodeHashTable priorityInFlight;
    public int priorityActive;
    /**
     * Background requests waiting to be sent, in send order; lowQueueByKey indexes the same
     * requests by key.
     */
    public RequestList lowQueue;
    public NodeHashTable lowQueueByKey;
    public int lowPending;
    public NodeHashTable lowInFlight;
    public int lowActive;
    public boolean isPriority;
    public ArchiveRequest activeRequest;
    /**
     * Scratch space for the 8-byte response header, or for the single marker byte at the start of
     * a later block.
     */
    public Buffer header;
    public Buffer activeBuffer;
    /**
     * Bytes consumed so far in the current 512-byte block, header or marker included; 0 means a
     * block marker is due next.
     */
    public int blockOffset;
    public CRC32 crc;
    /**
     * The archive 255, group 255 response; it stays null until it arrives, and request queues that
     * download until then.
     */
    public Buffer masterBuffer;
    /**
     * Archives registered before the master table arrived, indexed by archive id, served by
     * deliver once it does.
     */
    public CacheArchive[] archives;
    /**
     * Highest id of any registered non-optional archive; optional writable archives must have
     * larger ids.
     */
    public int lastPriorityIndex;
    /**
     * Lowest id of any optional writable archive; non-optional archives must have smaller ids.
     */
    public int lowestLowIndex;
    /**
     * When non-zero, every received byte is XORed with it; it is picked at random after a CRC
     * mismatch and sent on connect.
     */
    public byte xorKey;
    /**
     * CRC mismatches since the last good file.
     */
    public int failureCount;
    /**
     * Connection drops from I/O failures since the last good file.
     */
    public int consecutiveFailures;
    
    public ArchiveRequestQueue() {
        this.elapsedMillis = 0;
        this.priorityQueue = new NodeHashTable(4096);
        this.priorityPending = 0;
        this.priorityInFlight = new NodeHashTable(32);
        this.priorityActive = 0;
        this.lowQueue = new RequestList();
        this.lowQueueByKey = new NodeHashTable(4096);
        this.lowPending = 0;
        this.lowInFlight = new NodeHashTable(4096);
        this.lowActive = 0;
        this.header = new Buffer(8);
        this.blockOffset = 0;
        this.crc = new CRC32();
        this.archives = new CacheArchive[256];
        this.lastPriorityIndex = -1;
        this.lowestLowIndex = 255;
        this.xorKey = 0;
        this.failureCount = 0;
        this.consecutiveFailures = 0;
    }
    
    /**
     * Returns true while the link is idle or making progress, and false when there is work but no
     * connection, or when this call dropped the connection.
     */
    public boolean pump() {
        final long now = Clock.now();
        int elapsed = (int)(now - this.lastTickTime);
        this.lastTickTime = now;
        // Caps one tick at 200 ms so a long pause between calls cannot trip the 30-second timeout
        // by itself; a 5000 ms gap counts as 200.
        if (elapsed > 200) {
            elapsed = 200;
        }
        this.elapsedMillis += elapsed;
        // Nothing is pending or in flight in either lane, so there is nothing to send or receive.
        if (this.lowActive == 0 && this.priorityActive == 0 && this.lowPending == 0 && this.priorityPending == 0) {
            return true;
        }
        if (this.connection == null) {
            return false;
        }
        try {
            // No byte has arrived for over 30 seconds; this is handled like an I/O failure and
            // closes the link.
            if (this.elapsedMillis > 30000) {
                throw new IOException();
            }
            // Urgent frame: opcode 1, then the key as 3 bytes, archive in the high byte and group
            // in the low two. Archive 255, group 255 goes out as 0xFF00FF.
            while (this.priorityActive < 200 && this.priorityPending > 0) {
                final ArchiveRequest request = (ArchiveRequest)this.priorityQueue.removeFirst();
                final Buffer buffer = new Buffer(4);
                buffer.writeByte(1);
                buffer.writeMedium((int)request.key);
                this.connection.write(buffer.payload, 0, 4);
                this.priorityInFlight.put(request, request.key);
                --this.priorityPending;
                ++this.priorityActive;
            }
            // Background frame: opcode 0, sent oldest first from the head of lowQueue.
            while (this.lowActive < 200 && this.lowPending > 0) {
                final ArchiveRequest request = (ArchiveRequest)this.lowQueue.peekFirst();
                final Buffer buffer = new Buffer(4);
                buffer.writeByte(0);
                buffer.writeMedium((int)request.key);
                this.connection.write(buffer.payload, 0, 4);
                // The request leaves the waiting list before it joins the in-flight table, so it
                // is counted only once.
                request.unlinkDual();
                this.lowInFlight.put(request, request.key);
                --this.lowPending;
                ++this.lowActive;
            }
            // At most 100 read steps per call, which bounds the time one pump spends reading.
            for (int i = 0; i < 100; ++i) {
                final int available = this.connection.available();
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                // Any available byte counts as activity and restarts the timeout.
                this.elapsedMillis = 0;
                int stop = 0;
                // stop is the number of header bytes still needed: 8 for a new response, 1 for the
                // marker of a later block, 0 when payload bytes are next.
                if (this.activeRequest == null) {
                    stop = 8;
                }
                else if (this.blockOffset == 0) {
                    stop = 1;
                }
                if (stop > 0) {
                    // header.offset carries a partly read header across calls, so only the missing
                    // bytes are read, limited to what is available.
                    int toRead = stop - this.header.offset;
                    if (toRead > available) {
                        toRead = available;
                    }
                    this.connection.read(this.header.payload, this.header.offset, toRead);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < toRead; ++j) {
                            this.header.payload[this.header.offset + j] ^= this.xorKey;
                        }
                    }
                    this.header.offset += toRead;
                    // The header is still incomplete, so the rest is read on a later pump.
                    if (this.header.offset < stop) {
                        return true;
                    }
                    if (this.activeRequest == null) {
                        this.header.offset = 0;
                        // Header layout: archive as one unsigned byte, group as an unsigned short,
                        // compression as one byte, then the payload length as an int.
                        final int archive = this.header.readUnsignedByte();
                        final int group = this.header.readUnsignedShort();
                        final int compression = this.header.readUnsignedByte();
                        final int compressedLen = this.header.readInt();
                        final long key = packKey(archive, group);
                        // The urgent lane is checked first; isPriority records which lane the
                        // response belongs to, and a key in neither lane is a protocol error.
                        ArchiveRequest request = (ArchiveRequest)this.priorityInFlight.get(key);
                        this.isPriority = true;
                        if (request == null) {
                            request = (ArchiveRequest)this.lowInFlight.get(key);
                            this.isPriority = false;
                        }
                        if (request == null) {
                            throw new IOException();
                        }
                        // The buffer starts with the compression byte and the 4-byte length,
                        // written here, so 5 bytes for uncompressed data; compressed data has 4
                        // more bytes that arrive with the payload, making 9.
                        final int headerSize = (compression == 0) ? 5 : 9;
                        // Rejects negative lengths and any size that would overflow int once the
                        // header and trailing bytes are added.
                        if (compressedLen < 0 || compressedLen > Integer.MAX_VALUE - headerSize - request.priority) {
                            throw new IOException();
                        }
                        this.activeRequest = request;
                        // The last priority bytes of the buffer are never filled from the stream;
                        // for groups, handleData writes the version into them.
                        this.activeBuffer = new Buffer(compressedLen + headerSize + this.activeRequest.priority);
                        this.activeBuffer.writeByte(compression);
                        this.activeBuffer.writeInt(compressedLen);
                        // The 8 header bytes count toward the first 512-byte block, so that block
                        // carries at most 504 payload bytes.
                        this.blockOffset = 8;
                        this.header.offset = 0;
                    }
                    else if (this.blockOffset == 0) {
                        // Each continuation block starts with a 0xFF marker byte
                        if (this.header.payload[0] != -1) {
                            this.activeRequest = null;
                            continue;
                        }
                        // The marker byte counts as the first byte of the new block.
                        this.blockOffset = 1;
                        this.header.offset = 0;
                    }
                }
                else {
                    // Size of the file as received, not counting the reserved trailing bytes.
                    final int totalSize = this.activeBuffer.payload.length - this.activeRequest.priority;
                    // Reads up to the end of the block, the end of the file, or the available byte
                    // count, whichever is smallest. With blockOffset 8, totalSize 1000, offset 5
                    // and 2000 bytes available, this reads 504.
                    int remaining = 512 - this.blockOffset;
                    if (remaining > totalSize - this.activeBuffer.offset) {
                        remaining = totalSize - this.activeBuffer.offset;
                    }
                    if (remaining > available) {
                        remaining = available;
                    }
                    this.connection.read(this.activeBuffer.payload, this.activeBuffer.offset, remaining);
                    if (this.xorKey != 0) {
                        for (int k = 0; k < remaining; ++k) {
                            this.activeBuffer.payload[this.activeBuffer.offset + k] ^= this.xorKey;
                        }
                    }
                    this.activeBuffer.offset += remaining;
                    this.blockOffset += remaining;
                    if (this.activeBuffer.offset == totalSize) {
                        // Key of archive 255, group 255: the master index
                        if (this.activeRequest.key == 16711935L) {
                            // Keeps the master table, then serves every archive that registered
                            // before it arrived.
                            this.masterBuffer = this.activeBuffer;
                            for (int l = 0; l < 256; ++l) {
                                final CacheArchive archive = this.archives[l];
                                if (archive != null) {
                                    this.deliver(archive, l);
                                }
                            }
                        }
                        else {
                            // The CRC covers the received bytes only, not the reserved trailer.
                            this.crc.reset();
                            this.crc.update(this.activeBuffer.payload, 0, totalSize);
                            final int crc32 = (int)this.crc.getValue();
                            if (this.activeRequest.expectedCrc != crc32) {
                                try {
                                    this.connection.close();
                                }
                                catch (Exception ex) {}
                                ++this.failureCount;
                                this.connection = null;
                                // On a mismatch the link is closed and a new XOR key is chosen;
                                // Math.random() * 255 + 1 truncates to 1 through 255, so the key
                                // is never 0. The request stays in flight until connect requeues
                                // it.
                                this.xorKey = (byte)(Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            // A verified file clears both failure counters.
                            this.failureCount = 0;
                            this.consecutiveFailures = 0;
                            final CacheArchive owner = this.activeRequest.archiveOwner;
                            // The low 16 bits of the key are the group; bits 16 to 23 equal to
                            // 0xFF mean archive 255, which carries index files.
                            final int fileIndex = (int)(this.activeRequest.key & 0xFFFFL);
                            final byte[] data = this.activeBuffer.payload;
                            final boolean isIndexFile = (this.activeRequest.key & 0xFF0000L) == 16711680L;
                            owner.handleData(fileIndex, data, isIndexFile, this.isPriority);
                        }
                        // Takes the finished request out of its in-flight table and lowers that
                        // lane's count.
                        this.activeRequest.remove();
                        if (this.isPriority) {
                            --this.priorityActive;
                        }
                        else {
                            --this.lowActive;
                        }
                        this.blockOffset = 0;
                        this.activeRequest = null;
                        this.activeBuffer = null;
                    }
                    else {
                        // The block is only partly read, so the rest is awaited; a full block
                        // means the next step reads a marker byte.
                        if (this.blockOffset != 512) {
                            return true;
                        }
                        this.blockOffset = 0;
                    }
                }
            }
            return true;
        }
        catch (IOException e) {
            try {
                this.connection.close();
            }
            catch (Exception ex) {}
            ++this.consecutiveFailures;
            this.connection = null;
            return false;
        }
    }
    
    /**
     * Sends a 4-byte control frame with opcode 2 when priority is true and 3 otherwise, followed
     * by three zero bytes. A write failure drops the connection.
     */
    public void sendHeader(final boolean priority) {
        if (this.connection != null) {
            try {
                final Buffer buffer = new Buffer(4);
                buffer.writeByte(priority ? 2 : 3);
                buffer.writeMedium(0);
                this.connection.write(buffer.payload, 0, 4);
            }
            catch (IOException e) {
                try {
                    this.connection.close();
                }
                catch (Exception ex) {}
                ++this.consecutiveFailures;
                this.connection = null;
            }
        }
    }
    
    /**
     * Replaces the connection and resets the partial-read state, so a half-received response is
     * thrown away and downloaded again.
     */
    public void connect(final Js5Stream newConnection, final boolean firstConnect) {
        if (this.connection != null) {
            try {
                this.connection.close();
            }
            catch (Exception ex) {}
            this.connection = null;
        }
        this.connection = newConnection;
        // The control frame goes out before any resent request, since pump sends requests only
        // after this call.
        this.sendHeader(firstConnect);
        this.header.offset = 0;
        this.activeRequest = null;
        this.activeBuffer = null;
        this.blockOffset = 0;
        while (true) {
            // Every urgent in-flight request returns to pending; the counters move with it, so
            // priorityActive ends at 0 when the counts matched.
            final ArchiveRequest pending = (ArchiveRequest)this.priorityInFlight.removeFirst();
            if (pending == null) {
                break;
            }
            this.priorityQueue.put(pending, pending.key);
            ++this.priorityPending;
            --this.priorityActive;
        }
        while (true) {
            final ArchiveRequest lowPending = (ArchiveRequest)this.lowInFlight.removeFirst();
            if (lowPending == null) {
                break;
            }
            // Background requests go back to the front of the list, so they are sent before newer
            // ones.
            this.lowQueue.addFirst(lowPending);
            this.lowQueueByKey.put(lowPending, lowPending.key);
            ++this.lowPending;
            --this.lowActive;
        }
        // Opcode 4 tells the other side which XOR key to apply, followed by the key and two zero
        // bytes.
        if (this.xorKey != 0 && this.connection != null) {
            try {
                final Buffer buffer = new Buffer(4);
                buffer.writeByte(4);
                buffer.writeByte(this.xorKey);
                buffer.writeShort(0);
                this.connection.write(buffer.payload, 0, 4);
            }
            catch (IOException e) {
                try {
                    this.connection.close();
                }
                catch (Exception ex) {}
                ++this.consecutiveFailures;
                this.connection = null;
            }
        }
        // The new link gets a full 30-second timeout.
        this.elapsedMillis = 0;
        this.lastTickTime = Clock.now();
    }
    
    /**
     * Registers an archive and checks id order: non-optional ids must stay below every optional
     * writable id. With non-optional 0 to 20 registered and optional 21 added, a non-optional 22
     * throws. Optional read-only archives skip these checks.
     */
    public void request(final CacheArchive archive, final int archiveId) {
        if (archive.optional) {
            if (!archive.readOnly) {
                if (archiveId <= this.lastPriorityIndex) {
                    throw new RuntimeException("");
                }
                if (archiveId < this.lowestLowIndex) {
                    this.lowestLowIndex = archiveId;
                }
            }
        }
        else {
            if (archiveId >= this.lowestLowIndex) {
                throw new RuntimeException("");
            }
            if (archiveId > this.lastPriorityIndex) {
                this.lastPriorityIndex = archiveId;
            }
        }
        
        if (this.masterBuffer != null) {
            this.deliver(archive, archiveId);
        }
        else {
            // The master table is requested urgently with no owner; enqueue ignores duplicate
            // requests, so it is queued only once for many archives.
            this.enqueue(null, 255, 255, 0, (byte)0, true);
            this.archives[archiveId] = archive;
        }
    }
    
    /**
     * The master table has a 5-byte prefix (compression byte and length), then 8 bytes per
     * archive: CRC, then version. Archive 3 starts at offset 29.
     */
    public void deliver(final CacheArchive archive, final int archiveId) {
        this.masterBuffer.offset = archiveId * 8 + 5;
        if (this.masterBuffer.offset >= this.masterBuffer.payload.length) {
            // An archive past the end of the table is fatal unless optional; an optional one is
            // marked empty.
            if (!archive.optional) {
                throw new RuntimeException("");
            }
            archive.markEmpty();
        }
        else {
            archive.applyExpected(this.masterBuffer.readInt(), this.masterBuffer.readInt());
        }
    }
    
    /**
     * Does nothing if the key is already pending or in flight in the urgent lane. A request
     * waiting in the background lane is moved to the urgent lane when urgent is set. Otherwise a
     * new request is added to the lane that urgent selects.
     */
    public void enqueue(final CacheArchive archive, final int indexId, final int fileId, final int expectedCrc, final byte priority, final boolean urgent) {
        final long key = packKey(indexId, fileId);
        if (this.priorityQueue.get(key) == null && this.priorityInFlight.get(key) == null) {
            final ArchiveRequest queued = (ArchiveRequest)this.lowQueueByKey.get(key);
            if (queued != null) {
                if (urgent) {
                    queued.unlinkDual();
                    this.priorityQueue.put(queued, key);
                    --this.lowPending;
                    ++this.priorityPending;
                }
            }
            else {
                // A background request for a key already in flight in the background lane is
                // skipped; urgent requests are not.
                if (!urgent && this.lowInFlight.get(key) != null) {
                    return;
                }
                final ArchiveRequest request = new ArchiveRequest();
                request.archiveOwner = archive;
                request.expectedCrc = expectedCrc;
                request.priority = priority;
                if (urgent) {
                    this.priorityQueue.put(request, key);
                    ++this.priorityPending;
                }
                else {
                    this.lowQueue.addLast(request);
                    this.lowQueueByKey.put(request, key);
                    ++this.lowPending;
                }
            }
        }
    }
    
    /**
     * Moves a waiting background request to the head of the list, so pump sends it next; keys not
     * waiting in the background lane are ignored.
     */
    public void moveToFront(final int indexId, final int fileId) {
        final long key = packKey(indexId, fileId);
        final ArchiveRequest queued = (ArchiveRequest)this.lowQueueByKey.get(key);
        if (queued != null) {
            this.lowQueue.addFirst(queued);
        }
    }
    
    /**
     * Returns 1 to 100 for the response being received and 0 for any other key. With 500 of 1000
     * bytes read, 500*99/1000+1 gives 50, and a full buffer gives 100.
     */
    public int getProgress(final int indexId, final int fileId) {
        final long key = packKey(indexId, fileId);
        return (this.activeRequest != null && this.activeRequest.key == key) ? (this.activeBuffer.offset * 99 / (this.activeBuffer.payload.length - this.activeRequest.priority) + 1) : 0;
    }
    
    /**
     * Adds the pending and in-flight counts of each selected lane.
     */
    public int countPending(final boolean includePriority, final boolean includeLow) {
        int count = 0;
        if (includePriority) {
            count += this.priorityActive + this.priorityPending;
        }
        if (includeLow) {
            count += this.lowActive + this.lowPending;
        }
        return count;
    }
    
    /**
     * Closes the link without requeueing anything; the next connect moves the in-flight requests
     * back.
     */
    public void disconnect() {
        if (this.connection != null) {
            try {
                this.connection.close();
            }
            catch (Exception ex) {}
            this.connection = null;
        }
    }
    
    /**
     * Puts the archive id above bit 16 and the group in the low 16 bits, so group ids must be
     * below 65536. Archive 2, group 10 gives 131082.
     */
    private static long packKey(final int indexId, final int fileId) {
        return (indexId << 16) + fileId;
    }
}

/*
 * Runs one daemon thread that serves a shared queue of disk jobs: type 0 writes data to a store,
 * and type 1 reads a group and moves it to finishedQueue, where drainFinished passes it back to
 * its archive. The pendingQueue monitor guards both queues. idleTicks, guarded by lock, is 0 when
 * no worker runs; queuing a job starts a worker if needed and resets it to 600, and each empty 100
 * ms poll lowers it, so an idle worker ends after about a minute. awaitIdleAndClear stops the
 * worker and drops all jobs.
 */
package unnamed;

public class PrefetchWorker implements Runnable
{
    public static Thread worker;
    public static final LinkedQueue pendingQueue;
    public static LinkedQueue finishedQueue;
    public static int idleTicks;
    public static final Object lock;
    
    static {
        pendingQueue = new LinkedQueue();
        finishedQueue = new LinkedQueue();
        PrefetchWorker.idleTicks = 0;
        lock = new Object();
    }
    
    /**
     * The write job goes to the head of the queue and stays there until written, so loadFile and
     * applyExpected can take its data before it reaches disk.
     */
    public static void queueWrite(final int fileId, final byte[] data, final DiskStore store) {
        final QueuedRequest request = new QueuedRequest();
        request.type = 0;
        request.key = fileId;
        request.data = data;
        request.store = store;

        synchronized (PrefetchWorker.pendingQueue) {
            PrefetchWorker.pendingQueue.addFirst(request);
        }

        synchronized (PrefetchWorker.lock) {
            // A new thread is started only when none is running.
            if (PrefetchWorker.idleTicks == 0) {
                PrefetchWorker.worker = new Thread(new PrefetchWorker());
                PrefetchWorker.worker.setDaemon(true);
                PrefetchWorker.worker.start();
                PrefetchWorker.worker.setPriority(5);
            }
            PrefetchWorker.idleTicks = 600;
        }
    }
    
    /**
     * Loads a group on the calling thread, preferring the data of a queued write over reading the
     * store.
     */
    public static void loadFile(final int fileId, final DiskStore store, final CacheArchive index) {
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
            index.handleResponse(store, fileId, data, true);
        }
        else {
            index.handleResponse(store, fileId, store.read(fileId), true);
        }
    }
    
    /**
     * Hands finished reads back one at a time with isSystemThread false, outside the queue lock so
     * handleResponse can take it again.
     */
    public static void drainFinished() {
        while (true) {
            QueuedRequest request;
            synchronized (PrefetchWorker.pendingQueue) {
                request = (QueuedRequest)finishedQueue.poll();
            }
            if (request == null) {
                break;
            }
            request.owner.handleResponse(request.store, (int)request.key, request.data, false);
        }
    }
    
    @Override
    public void run() {
        try {
            while (true) {
                QueuedRequest request;
                synchronized (PrefetchWorker.pendingQueue) {
                    // Peeks rather than polls, so a write job stays visible to lookups until it is
                    // done.
                    request = (QueuedRequest)PrefetchWorker.pendingQueue.peek();
                }
                if (request != null) {
                    if (request.type == 0) {
                        request.store.write((int)request.key, request.data, request.data.length);
                        synchronized (PrefetchWorker.pendingQueue) {
                            request.remove();
                        }
                    }
                    else if (request.type == 1) {
                        request.data = request.store.read((int)request.key);
                        synchronized (PrefetchWorker.pendingQueue) {
                            PrefetchWorker.finishedQueue.addFirst(request);
                        }
                    }
                    synchronized (PrefetchWorker.lock) {
                        // An idle budget of 1, set by awaitIdleAndClear, ends the worker after its
                        // current job and wakes the waiting caller.
                        if (PrefetchWorker.idleTicks <= 1) {
                            PrefetchWorker.idleTicks = 0;
                            PrefetchWorker.lock.notifyAll();
                            return;
                        }
                        PrefetchWorker.idleTicks = 600;
                    }
                }
                else {
                    sleepQuietly(100);
                    synchronized (PrefetchWorker.lock) {
                        if (PrefetchWorker.idleTicks <= 1) {
                            PrefetchWorker.idleTicks = 0;
                            PrefetchWorker.lock.notifyAll();
                            return;
                        }
                        --PrefetchWorker.idleTicks;
                    }
                }
            }
        }
        catch (Exception exception) {
            // Any exception ends the worker; the next queued request starts a new one.
            ErrorReporter.report(null, exception);
            synchronized (PrefetchWorker.lock) {
                PrefetchWorker.idleTicks = 0;
                PrefetchWorker.lock.notifyAll();
            }
        }
    }
    
    /**
     * Interruptions are ignored, and durations of zero or less do not sleep at all.
     */
    public static final void sleepQuietly(final long durationMillis) {
        if (durationMillis > 0L) {
            // Multiples of ten are slept as two separate calls
            if (durationMillis % 10L == 0L) {
                try {
                    Thread.sleep(durationMillis - 1L);
                }
                catch (InterruptedException ex) {}
                try {
                    Thread.sleep(1L);
                }
                catch (InterruptedException ex) {}
            }
            else {
                try {
                    Thread.sleep(durationMillis);
                }
                catch (InterruptedException ex) {}
            }
        }
    }
    
    /**
     * If a worker runs, sets its budget to 1 so it exits, and waits for its notify. Both queues
     * are then emptied.
     */
    public static void awaitIdleAndClear() {
        synchronized (PrefetchWorker.lock) {
            if (PrefetchWorker.idleTicks != 0) {
                PrefetchWorker.idleTicks = 1;
                try {
                    PrefetchWorker.lock.wait();
                }
                catch (InterruptedException ex) {}
            }
        }
        synchronized (PrefetchWorker.pendingQueue) {
            PrefetchWorker.pendingQueue.clear();
            PrefetchWorker.finishedQueue.clear();
        }
    }
}

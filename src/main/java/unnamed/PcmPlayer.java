/*
 * Mixes a tree of PcmStreams in 256-sample blocks and keeps an output device filled. Each tick
 * reads the device position and writes blocks up to drainPerTick + latency. It grows capacity when
 * that target no longer fits and tunes drainPerTick from how far the position falls in 2 s
 * windows. After a failure it resets the device and waits 2 s before reopening. mixSamples
 * periodically ranks streams into eight volume queues, marks them active within a cost budget,
 * then renders the root stream.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

import net.runelite.rs.api.RSPcmPlayer;

public class PcmPlayer implements RSPcmPlayer {
    public static ScheduledExecutorService scheduler;
    public static SoundSystem soundSystem;
    /**
     * Interleaved when stereo: mixSamples then clears 2 × count ints of it.
     */
    public int[] buffer;
    PcmStream rootStream;
    /**
     * Budget for the summed getMixCost of streams in one ranking pass; reaching it stops the pass.
     */
    int mixLimit = 32;
    /**
     * Time of the last mixSamples call; tick compares it with the clock to catch streams up when
     * no mixing happens.
     */
    long lastUpdate = Clock.currentTimeMillis();
    /**
     * Device buffer size in samples; tick raises it in 1024 steps, never above 16384.
     */
    public int capacity;
    public int latency;
    /**
     * Expected samples consumed between ticks; tick refills to this plus latency.
     */
    int drainPerTick;
    /**
     * Zero means no back-off pending; otherwise tick does nothing until this time.
     */
    long retryTime = 0L;
    /**
     * Largest fall in position seen in the current 2 s window; prevMaxFillDiff holds the previous
     * window's value.
     */
    int maxFillDiff = 0;
    int prevMaxFillDiff = 0;
    int lastPosition = 0;
    long windowEnd = 0L;
    /**
     * True while the current window only starts measuring and does not yet adjust drainPerTick.
     */
    boolean warmUp = true;
    /**
     * Samples left before mixSamples runs another ranking pass.
     */
    int sampleCredit = 0;
    /**
     * Eight singly linked queues of streams, keyed by volume >> 5, each with a head and a tail.
     */
    PcmStream[] queueHeads = new PcmStream[8];
    PcmStream[] queueTails = new PcmStream[8];

    public void init() throws Exception {
    }

    public void open(int bufferSize) throws Exception {
    }

    /**
     * This version returns capacity and talks to no device.
     */
    protected int getPosition() throws Exception {
        return this.capacity;
    }

    protected void flushBlock() throws Exception {
    }

    protected void reset() {
    }

    protected void drainSamples() throws Exception {
    }

    public final synchronized void setRootStream(PcmStream stream) {
        this.rootStream = stream;
    }

    public final synchronized void tick() {
        if (this.buffer != null) {
            long now = Clock.currentTimeMillis();

            try {
                // wait out the back-off after a failure before reopening
                if (this.retryTime != 0L) {
                    if (now < this.retryTime) {
                        return;
                    }

                    // Reopen at the current capacity; if this throws, the catch below sets a fresh
                    // 2 s back-off.
                    this.open(this.capacity);
                    this.retryTime = 0L;
                    this.warmUp = true;
                }

                int position = this.getPosition();
                // Fall since the previous tick is what the device consumed: lastPosition 4096 and
                // position 3000 give 1096, kept if it beats this window's maximum.
                if (this.lastPosition - position > this.maxFillDiff) {
                    this.maxFillDiff = this.lastPosition - position;
                }

                // Refill level, clamped so it plus one 256-sample block fits in 16384.
                int target = this.drainPerTick + this.latency;
                if (target + 256 > 16384) {
                    target = 16128;
                }

                // Grow by 1024 up to 16384 and reopen empty. If still too small, lower target and
                // drainPerTick to fit.
                if (target + 256 > this.capacity) {
                    // Example: capacity 2048 and target 2000 give 2256 > 2048, so capacity becomes
                    // 3072 and the device reopens with position 0.
                    this.capacity += 1024;
                    if (this.capacity > 16384) {
                        this.capacity = 16384;
                    }

                    this.reset();
                    this.open(this.capacity);
                    position = 0;
                    this.warmUp = true;
                    if (target + 256 > this.capacity) {
                        target = this.capacity - 256;
                        this.drainPerTick = target - this.latency;
                    }
                }

                // Position 3000 and target 3500 write two blocks and end at 3512, so the fill may
                // overshoot by up to 255.
                for (; position < target; position += 256) {
                    this.mixSamples(this.buffer, 256);
                    this.flushBlock();
                }

                // Runs once per 2 s window. A warm-up window only starts measuring. Two windows
                // with no fall at all reset the device and back off 2 s. Otherwise drainPerTick
                // becomes the smaller of the last two windows' largest falls.
                if (now > this.windowEnd) {
                    if (!this.warmUp) {
                        if (this.maxFillDiff == 0 && this.prevMaxFillDiff == 0) {
                            this.reset();
                            this.retryTime = now + 2000L;
                            return;
                        }

                        // Example: previous window 900 and this window 1100 make drainPerTick 900.
                        this.drainPerTick = Math.min(this.prevMaxFillDiff, this.maxFillDiff);
                        this.prevMaxFillDiff = this.maxFillDiff;
                    } else {
                        this.warmUp = false;
                    }

                    this.maxFillDiff = 0;
                    this.windowEnd = now + 2000L;
                }

                // Saved after filling, so the next tick's fall counts only what the device
                // consumed in between.
                this.lastPosition = position;
            } catch (Exception e) {
                // Any device failure resets it and backs off 2 s; a later tick reopens it.
                this.reset();
                this.retryTime = now + 2000L;
            }

            // Reached after a caught failure as well, but not after the early returns above.
            try {
                // A gap over 500000 ms counts as a clock jump: now becomes lastUpdate, so no
                // catch-up runs.
                if (now > 500000L + this.lastUpdate) {
                    now = this.lastUpdate;
                }

                // When no mix has run for over 5 s, streams advance in 256-sample skips. Each skip
                // adds 1000*256/sampleRate ms, for example 11 ms at 22050 Hz.
                while (now > this.lastUpdate + 5000L) {
                    skip(256);
                    lastUpdate += 1000 * 256 / AudioSettings.sampleRate;
                }
            } catch (Exception e) {
                // On failure, treats now as up to date so catch-up stops.
                this.lastUpdate = now;
            }

        }
    }

    /**
     * Only flags the next 2 s window as warm-up; unlike restart, it drains nothing.
     */
    public final void requestReset() {
        this.warmUp = true;
    }

    /**
     * On failure, resets and backs off 2 s the same way tick does.
     */
    public final synchronized void restart() {
        this.warmUp = true;

        try {
            this.drainSamples();
        } catch (Exception e) {
            this.reset();
            this.retryTime = Clock.currentTimeMillis() + 2000L;
        }

    }

    /**
     * Frees this player's slot in the shared sound system. The scheduler and statics are cleared only
     * once both slots are empty. A null buffer makes later ticks no-ops.
     */
    public final synchronized void close() {
        if (soundSystem != null) {
            boolean allClosed = true;

            int index;
            // Clears this player's own entry before testing it, so this player never counts as
            // still open.
            for (index = 0; index < 2; ++index) {
                if (this == soundSystem.players[index]) {
                    soundSystem.players[index] = null;
                }

                if (soundSystem.players[index] != null) {
                    allClosed = false;
                }
            }

            if (allClosed) {
                scheduler.shutdownNow();
                scheduler = null;
                soundSystem = null;
            }
        }

        this.reset();
        this.buffer = null;
    }

    /**
     * Advances the stream tree by count samples with no output, using up sampleCredit as mixing
     * would, floored at 0.
     */
    final void skip(int count) {
        sampleCredit -= count;
        if (sampleCredit < 0) {
            sampleCredit = 0;
        }

        if (this.rootStream != null) {
            this.rootStream.skip(count);
        }

    }

    final void mixSamples(int[] out, int count) {
        int length = count;
        // Stereo output interleaves two ints per sample.
        if (AudioSettings.stereo) {
            length = count << 1;
        }
        AudioSettings.clearBuffer(out, 0, length);
        sampleCredit -= count;
        // A ranking pass runs only once credit is spent. It adds sampleRate >> 4 samples, for
        // example 1378 at 22050 Hz, about sixteen passes per second of audio.
        if (this.rootStream != null && sampleCredit <= 0) {
            sampleCredit += AudioSettings.sampleRate >> 4;
            AudioSettings.prepareStream(this.rootStream);
            this.enqueue(this.rootStream, this.rootStream.getVolume());

            int totalCost = 0;
            // Bit n set means slot n may still hold streams to visit; 255 marks all eight.
            int pending = 255;
            // Levels 7 to 0 visit slots from loudest down at threshold 0. Negative levels revisit
            // slot level & 3 with threshold -(level >> 2): level -1 gives slot 3 at threshold 1,
            // and level -5 gives slot 3 at threshold 2.
            int level = 7;

            // walk the volume slots from loudest to quietest until the mix budget is used up
            mixing:
            while (pending != 0) {
                int slot;
                int threshold;
                if (level < 0) {
                    slot = level & 3;
                    threshold = -(level >> 2);
                } else {
                    slot = level;
                    threshold = 0;
                }

                // Each bit of mask covers slot, then slot + 4 with a threshold one higher.
                for (int mask = pending >>> slot & 0x11111111; mask != 0; mask >>>= 4) {
                    if ((mask & 1) != 0) {
                        pending &= ~(1 << slot);
                        PcmStream previous = null;
                        PcmStream current = this.queueHeads[slot];

                        while (current != null) {
                            MixGroup group = current.group;
                            // A stream whose group has already used more than threshold cost stays
                            // queued and re-marks its slot pending for a later, higher threshold.
                            if (group != null && group.mixLoad > threshold) {
                                pending |= 1 << slot;
                                previous = current;
                                current = current.next;
                                continue;
                            }

                            current.active = true;
                            int cost = current.getMixCost();
                            totalCost += cost;
                            if (group != null) {
                                group.mixLoad += cost;
                            }

                            // Reaching mixLimit ends the pass at once; this stream is active but
                            // its children are not queued.
                            if (totalCost >= this.mixLimit) {
                                break mixing;
                            }

                            PcmStream child = current.firstChild();
                            if (child != null) {
                                int parentVolume = current.mixVolume;
                                for (; child != null; child = current.nextChild()) {
                                    // Child volume scales by the parent's: 200 * 128 >> 8 = 100,
                                    // which enqueue puts in slot 3.
                                    this.enqueue(child, parentVolume * child.getVolume() >> 8);
                                }
                            }

                            // queueTails must follow a removed tail, or enqueue would append to an
                            // unlinked stream.
                            PcmStream nextStream = current.next;
                            current.next = null;
                            if (previous == null) {
                                this.queueHeads[slot] = nextStream;
                            } else {
                                previous.next = nextStream;
                            }

                            if (nextStream == null) {
                                this.queueTails[slot] = previous;
                            }
                            current = nextStream;
                        }
                    }

                    slot += 4;
                    threshold++;
                }

                level--;
            }

            // Empties every queue and clears each next link, so streams the pass did not reach
            // drop out until the next pass.
            for (int slot = 0; slot < 8; ++slot) {
                PcmStream stream = this.queueHeads[slot];
                this.queueHeads[slot] = this.queueTails[slot] = null;

                PcmStream following;
                for (; stream != null; stream = following) {
                    following = stream.next;
                    stream.next = null;
                }
            }
        }

        if (sampleCredit < 0) {
            sampleCredit = 0;
        }

        // The root renders count samples into out whether or not a pass ran this call.
        if (this.rootStream != null) {
            this.rootStream.fill(out, 0, count);
        }

        this.lastUpdate = Clock.currentTimeMillis();
    }

    /**
     * Slot is volume >> 5, so volumes 0–255 fill slots 0–7 (200 goes to slot 6). stream.next is
     * not cleared here, so the stream must arrive unlinked, which the unlinking in mixSamples
     * keeps true.
     */
    final void enqueue(PcmStream stream, int volume) {
        int slot = volume >> 5;
        PcmStream tail = this.queueTails[slot];
        if (tail == null) {
            this.queueHeads[slot] = stream;
        } else {
            tail.next = stream;
        }

        this.queueTails[slot] = stream;
        stream.mixVolume = volume;
    }
}

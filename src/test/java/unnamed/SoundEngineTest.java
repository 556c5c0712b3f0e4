/*
 * Tests the sound engine. A setup started as the loader creates a sound system with two players,
 * each rooted in a mixer. The tests add Tone sources to those mixers and drive ticks or mixSamples
 * directly. They then check how many frames each Tone was filled or skipped, and what reached the
 * player's buffer. After each test every remaining player is closed, because the static sound
 * system is shared from one test to the next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SoundEngineTest {
    /** A leaf source adding value to every int it fills, ending after length frames. */
    static class Tone extends PcmStream {
        final int value;
        int left;
        int filled;
        int skipped;
        /**
         * fill runs on whatever thread mixes, while the test thread polls this field, hence
         * volatile so the poll sees the write.
         */
        volatile String thread;

        Tone(int value, int length) {
            this.value = value;
            this.left = length;
        }

        public int getVolume() { return 255; }
        public int getMixCost() { return 1; }
        public PcmStream firstChild() { return null; }
        public PcmStream nextChild() { return null; }

        public void fill(int[] out, int offset, int frames) {
            thread = Thread.currentThread().getName();
            // Adds value to one int per frame in mono and to two per frame in stereo, following
            // the global stereo setting at fill time.
            for (int i = 0; i < frames * (AudioSettings.stereo ? 2 : 1); i++) out[offset + i] += value;
            filled += frames;
            advance(frames);
        }

        public void skip(int frames) {
            skipped += frames;
            advance(frames);
        }

        void advance(int frames) {
            left -= frames;
            // ended belongs to PcmStream: once left reaches zero or below, the source reports
            // itself ended to its mixer.
            ended = left <= 0;
        }
    }

    /**
     * Only the stereo choice matters here; the other setup arguments are left null.
     */
    static void startAsLoader(boolean stereo) {
        SoundEngineSetup.start(stereo, null, null, null, null, null);
    }

    /**
     * The cast relies on the setup having installed a PcmStreamMixer as each player's root stream.
     */
    static PcmStreamMixer mixerOf(PcmPlayer player) {
        return (PcmStreamMixer) player.rootStream;
    }

    @AfterEach
    void closePlayers() {
        if (PcmPlayer.soundSystem != null) {
            // Closing both players shuts the scheduler and clears soundSystem, as the last test
            // shows, so the next test starts from nothing.
            for (PcmPlayer player : PcmPlayer.soundSystem.players.clone()) if (player != null) player.close();
        }
    }

    @Test
    void engineStartedAsTheLoaderStartsItTicksItsPlayersOnTheSoundThread() throws Exception {
        startAsLoader(true);
        Tone music = new Tone(1, Integer.MAX_VALUE), effects = new Tone(1, Integer.MAX_VALUE);
        mixerOf(PcmPlayer.soundSystem.players[0]).addSubStream(music);
        mixerOf(PcmPlayer.soundSystem.players[1]).addSubStream(effects);
        SoundEngineSetup.finish();
        // Polls for up to 500 × 10 ms, five seconds, until the sound thread has filled each tone
        // at least once.
        for (int i = 0; i < 500 && (music.thread == null || effects.thread == null); i++) Thread.sleep(10);
        assertEquals("Sound", music.thread);
        assertEquals("Sound", effects.thread);
    }

    @Test
    void playerFillsFromItsMixerAndTheMixerFromItsSubStreamsDroppingEndedOnes() {
        startAsLoader(false);
        PcmPlayer player = PcmPlayer.soundSystem.players[1];
        // shortOne's 256 frames run out within the first tick, and each frame may be filled or
        // skipped, so only their sum is checked.
        Tone lasting = new Tone(3, Integer.MAX_VALUE), shortOne = new Tone(4, 256);
        mixerOf(player).addSubStream(lasting);
        mixerOf(player).addSubStream(shortOne);
        player.tick();
        assertEquals(SoundEngineSetup.LATENCY, lasting.filled);
        assertEquals(256, shortOne.filled + shortOne.skipped);
        // The mixer dropped the ended source from subStreams, leaving only lasting.
        assertEquals(List.of(lasting), mixerOf(player).subStreams);
        // Every int is 3, so the block left in the buffer carries lasting alone, with none of
        // shortOne's 4.
        assertTrue(Arrays.stream(player.buffer).allMatch(sample -> sample == 3));
    }

    @Test
    void stereoAndSizeAreAppliedAsTheTickReadsThem() {
        for (boolean stereo : new boolean[] {false, true}) {
            startAsLoader(stereo);
            PcmPlayer player = PcmPlayer.soundSystem.players[0];
            Tone tone = new Tone(5, Integer.MAX_VALUE);
            mixerOf(player).addSubStream(tone);
            player.tick();
            // 256 frames a block, doubled to 512 ints in stereo.
            assertEquals(stereo ? 512 : 256, player.buffer.length);
            assertTrue(Arrays.stream(player.buffer).allMatch(sample -> sample == 5));
            // the first tick reopens the device one step larger and fills it up to the latency
            assertEquals(SoundEngineSetup.LATENCY + 1024, player.capacity);
            assertEquals(SoundEngineSetup.LATENCY, tone.filled);
            closePlayers();
        }
    }

    @Test
    void subStreamAddedMidRoundSkipsUntilTheRateSaysToRechoose() {
        startAsLoader(false);
        PcmPlayer player = PcmPlayer.soundSystem.players[0];
        mixerOf(player).addSubStream(new Tone(1, Integer.MAX_VALUE));
        player.mixSamples(player.buffer, 256);
        Tone late = new Tone(2, Integer.MAX_VALUE);
        mixerOf(player).addSubStream(late);
        // 22050 >> 4 = 1378 frames a round: the round chosen at frame 0 runs out in the sixth block
        for (int block = 2; block <= 6; block++) player.mixSamples(player.buffer, 256);
        // Blocks 2 to 5 fall before the round ends and are skipped, 4 × 256 frames. In block 6,
        // late is filled for all 256 frames. Its first sample, 1 + 2 = 3, shows both tones mixed
        // from that block's start.
        assertEquals(4 * 256, late.skipped);
        assertEquals(256, late.filled);
        assertEquals(3, player.buffer[0]);
    }

    @Test
    void closingBothPlayersStopsTheSoundThread() {
        startAsLoader(true);
        PcmPlayer.soundSystem.players[0].close();
        // With one player still open, the scheduler keeps running.
        assertNotNull(PcmPlayer.scheduler);
        var scheduler = PcmPlayer.scheduler;
        PcmPlayer.soundSystem.players[1].close();
        // Closing the second player shuts the scheduler down and clears the shared sound system.
        assertTrue(scheduler.isShutdown());
        assertNull(PcmPlayer.soundSystem);
    }
}

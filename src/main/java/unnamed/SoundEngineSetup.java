package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Starts the sound engine for the loader. start (stage SOUND_READY) sets the output format, keeps
 * the five sound archives (nothing decodes them yet) and prepares one silent player per SoundSystem
 * slot, 0 for music and 1 for sound effects, each with a PcmStreamMixer as its root. finish (stage
 * READY) starts the sound thread, which ticks the players every 10 ms.
 */
public class SoundEngineSetup {
    /**
     * The rate PcmPlayer's comments count with.
     */
    static final int SAMPLE_RATE = 22050;
    /**
     * Frames a player keeps ahead of the device, about 93 ms at 22050 Hz.
     */
    static final int LATENCY = 2048;
    public static CacheArchive soundEffects;
    public static CacheArchive musicTracks;
    public static CacheArchive musicJingles;
    public static CacheArchive musicSamples;
    public static CacheArchive musicPatches;

    /**
     * stereo is !Client.lowMemory: two channels unless the client runs in low memory.
     */
    public static void start(boolean stereo, CacheArchive soundEffects, CacheArchive musicTracks, CacheArchive musicJingles, CacheArchive musicSamples, CacheArchive musicPatches) {
        SoundEngineSetup.soundEffects = soundEffects;
        SoundEngineSetup.musicTracks = musicTracks;
        SoundEngineSetup.musicJingles = musicJingles;
        SoundEngineSetup.musicSamples = musicSamples;
        SoundEngineSetup.musicPatches = musicPatches;
        // These two settings must come before createPlayer, since the buffer size reads
        // AudioSettings.stereo.
        AudioSettings.sampleRate = SAMPLE_RATE;
        AudioSettings.stereo = stereo;
        // soundSystem must exist before createPlayer, which stores each player in its players
        // array.
        PcmPlayer.soundSystem = new SoundSystem();
        // A daemon thread does not keep the JVM running once the other threads end.
        PcmPlayer.scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "Sound");
            thread.setDaemon(true);
            return thread;
        });
        createPlayer(0, LATENCY);
        createPlayer(1, LATENCY);
    }

    /**
     * Opens a player with the given latency in frames; the slot stays empty if its device fails.
     */
    static void createPlayer(int slot, int latency) {
        PcmPlayer player = new PcmPlayer();
        // 256 frames per buffer: 512 ints in stereo, 256 in mono.
        player.buffer = new int[256 * (AudioSettings.stereo ? 2 : 1)];
        player.latency = latency;
        // Capacity starts equal to latency and is what open receives.
        player.capacity = latency;
        try {
            player.init();
            player.open(player.capacity);
        } catch (Exception e) {
            return;
        }

        // The mixer is attached only after the device opened.
        player.setRootStream(new PcmStreamMixer());
        PcmPlayer.soundSystem.players[slot] = player;
    }

    public static void finish() {
        // The first tick runs at once, then every 10 ms. Call this only after start, which creates
        // the scheduler and soundSystem.
        PcmPlayer.scheduler.scheduleAtFixedRate(PcmPlayer.soundSystem, 0L, 10L, TimeUnit.MILLISECONDS);
    }
}

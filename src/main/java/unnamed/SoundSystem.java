package unnamed;

/**
 * The shared instance in PcmPlayer.soundSystem: the task PcmPlayer.scheduler runs on the sound thread,
 * ticking every player in its two slots.
 */
public class SoundSystem implements Runnable {
    public PcmPlayer[] players = new PcmPlayer[2];

    public void run() {
        // The bound 2 matches the length of players. An empty slot, left when its device failed to
        // open, is skipped.
        for (int index = 0; index < 2; ++index) {
            PcmPlayer player = this.players[index];
            if (player != null) {
                player.tick();
            }
        }
    }
}

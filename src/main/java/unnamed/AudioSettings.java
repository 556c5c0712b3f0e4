package unnamed;

import java.util.Arrays;

/**
 * Output format of every PcmPlayer, set by SoundEngineSetup.start.
 */
public class AudioSettings {
    public static int sampleRate;
    public static boolean stereo;

    public static void clearBuffer(int[] buf, int offset, int length) {
        // Arrays.fill takes an end index, not a count, hence offset + length.
        Arrays.fill(buf, offset, offset + length, 0);
    }

    /**
     * Clears active and the group loads over the whole tree, so each round is chosen afresh.
     */
    public static void prepareStream(PcmStream root) {
        root.active = false;
        if (root.group != null) {
            // Each stream zeroes its own group's load, so the whole tree starts the round with no
            // load counted.
            root.group.mixLoad = 0;
        }

        for (PcmStream child = root.firstChild(); child != null; child = root.nextChild()) {
            prepareStream(child);
        }
    }
}

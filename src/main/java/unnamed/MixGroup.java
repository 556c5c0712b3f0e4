package unnamed;

/**
 * Streams sharing one mix budget. mixLoad is the cost charged to the group this round.
 */
public class MixGroup {
    /**
     * Starts at 0, the default of an int field.
     */
    int mixLoad;
}

package unnamed;

/**
 * A config type: its group number and its display name.
 */
public interface IdNamed {
    /**
     * Kotlin callers see these two getters as the properties name and id.
     */
    String getName();

    int getId();
}

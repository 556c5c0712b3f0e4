/*
 * Counts how many groups of one archive are either absent or have a good copy, and combines the
 * counts of all trackers into overall progress on a 0 to 10000 scale.
 */
package unnamed;

public class GroupLoadTracker
{
    public final CacheArchive archive;
    public final int groupCount;
    public int loadedCount;
    
    public GroupLoadTracker(final CacheArchive archive, final String indexName) {
        this.loadedCount = 0;
        this.archive = archive;
        this.groupCount = archive.getGroupCount();
    }
    
    /**
     * Returns 10000 when there are no trackers or all are complete. Otherwise it sums the
     * completed trackers and the current one and scales by GameLoader.queuedGroupCount: 150 of 600
     * gives 2500.
     */
    public static int computeOverallProgress() {
        if (Js5ConnectionManager.trackers == null || Js5ConnectionManager.completedTrackers >= Js5ConnectionManager.trackers.size()) {
            return 10000;
        }
        int totalLoaded = 0;
        for (int i = 0; i <= Js5ConnectionManager.completedTrackers; ++i) {
            totalLoaded += Js5ConnectionManager.trackers.get(i).loadedCount;
        }
        return totalLoaded * 10000 / GameLoader.queuedGroupCount;
    }
    
    public boolean isLoaded() {
        // Recounts from zero on every call.
        this.loadedCount = 0;
        for (int i = 0; i < this.groupCount; ++i) {
            if (!this.archive.hasGroup(i) || this.archive.isGroupValid(i)) {
                ++this.loadedCount;
            }
        }
        return this.loadedCount >= this.groupCount;
    }
}

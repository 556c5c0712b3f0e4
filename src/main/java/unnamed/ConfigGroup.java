/*
 * Holds a config group id as a constant; UPDATE_LIST_GROUP carries id 3, which UpdateChecker reads
 * its data from.
 */
package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

public class ConfigGroup implements RSDefaultsGroup {

    public static final ConfigGroup UPDATE_LIST_GROUP = new ConfigGroup(3);

    public final int groupId;

    ConfigGroup(int groupId) {
        this.groupId = groupId;
    }
}
